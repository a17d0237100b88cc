/*
 * Binds the four annotated view fields of the nearby-people screen from its inflated layout by
 * resource id, and clears them again on unbind. ButterKnife.bind on the activity drives bind, and
 * the quoted field names appear only in the error raised when a view is absent or has the wrong
 * type.
 */
package com.zalbero.android.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class NearlyPepleAddBDActivity$$ViewBinder<T extends NearlyPepleAddBDActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup is required, so a layout lacking any of these ids fails here instead of leaving
    // a null field.
    View view = (View)finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = ((EaseTitleBar)finder.castView(view, R.id.title_bar, "field 'titleBar'"));
    view = (View)finder.findRequiredView(source, R.id.tablayout_nearly_bd, "field 'tablayout'");
    target.tablayout = ((TabLayout)finder.castView(view, R.id.tablayout_nearly_bd, "field 'tablayout'"));
    view = (View)finder.findRequiredView(source, R.id.listView_nearly_BD, "field 'listView'");
    target.listView = ((ListView)finder.castView(view, R.id.listView_nearly_BD, "field 'listView'"));
    view = (View)finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = ((LinearLayout)finder.castView(view, R.id.ll_content, "field 'll_content'"));
  }

  @Override
  public void unbind(T target)
  {
    target.titleBar = null;
    target.tablayout = null;
    target.listView = null;
    target.ll_content = null;
  }
}
