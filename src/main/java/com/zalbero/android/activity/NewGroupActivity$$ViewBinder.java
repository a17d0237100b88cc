/*
 * Binds the group-name field, title bar and confirm button of the new-group screen by resource id,
 * and nulls them on unbind so the activity keeps no view references after teardown.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class NewGroupActivity$$ViewBinder<T extends NewGroupActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup is required: a missing id or a wrong view type fails here, and the error names
    // the field.
    View view = (View)finder.findRequiredView(source, R.id.new_group_titlebar, "field 'titlebar'");
    target.titlebar = ((EaseTitleBar)finder.castView(view, R.id.new_group_titlebar, "field 'titlebar'"));
    view = (View)finder.findRequiredView(source, R.id.new_group_content, "field 'groupname'");
    target.groupname = ((EditText)finder.castView(view, R.id.new_group_content, "field 'groupname'"));
    view = (View)finder.findRequiredView(source, R.id.btn_okButtom, "field 'btn_okButtom'");
    target.btn_okButtom = ((Button)finder.castView(view, R.id.btn_okButtom, "field 'btn_okButtom'"));
  }

  @Override
  public void unbind(T target)
  {
    target.titlebar = null;
    target.groupname = null;
    target.btn_okButtom = null;
  }
}
