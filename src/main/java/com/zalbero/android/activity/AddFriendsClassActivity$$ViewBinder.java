/*
 * Binds the seven views of AddFriendsClassActivity through ButterKnife. bind looks each view up by
 * its resource id in source, casts it to the field's declared type and stores it in the target's
 * package-private field. unbind sets the same seven fields back to null. The string passed with
 * each id names the field, so a missing or wrongly typed view can be reported against it.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

public class AddFriendsClassActivity$$ViewBinder<T extends AddFriendsClassActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so all seven ids must exist in the inflated
   * layout. castView then converts each view to the type of the field receiving it, such as
   * EditText or ListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_message_search, "field 'etMessageSearch'");
    target.etMessageSearch = finder.castView(view, R.id.et_message_search, "field 'etMessageSearch'");
    view = finder.findRequiredView(source, R.id.tv_searchbutton, "field 'tvSearchbutton'");
    target.tvSearchbutton = finder.castView(view, R.id.tv_searchbutton, "field 'tvSearchbutton'");
    view = finder.findRequiredView(source, R.id.ll_nearlypeples, "field 'llNearlypeples'");
    target.llNearlypeples = finder.castView(view, R.id.ll_nearlypeples, "field 'llNearlypeples'");
    view = finder.findRequiredView(source, R.id.activity_add_friends_class, "field 'activityAddFriendsClass'");
    target.activityAddFriendsClass = finder.castView(view, R.id.activity_add_friends_class, "field 'activityAddFriendsClass'");
    view = finder.findRequiredView(source, R.id.listview_searchadd, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview_searchadd, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_near_addFriends, "field 'nearly'");
    target.nearly = finder.castView(view, R.id.tv_near_addFriends, "field 'nearly'");
  }

  /**
   * Clears only the fields that bind set, so the target no longer holds its views after teardown.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etMessageSearch = null;
    target.tvSearchbutton = null;
    target.llNearlypeples = null;
    target.activityAddFriendsClass = null;
    target.listView = null;
    target.nearly = null;
  }
}
