/*
 * Binds the views of ShopEnterActivity's layout to its annotated fields and clears them again.
 * bind looks up each required view by resource id in the given source, casts it to the field's
 * type and assigns it on the target. unbind sets the same twelve fields back to null. bind must
 * run before any code reads these fields.
 */
package com.zalbero.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.TextureMapView;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

/**
 * Generic over T so that any subclass of ShopEnterActivity gets the same bindings; the target's
 * fields have no access modifier, so this class in the same package can assign them directly.
 */
public class ShopEnterActivity$$ViewBinder<T extends ShopEnterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description only labels the field, so the finder can name it in its error when the
   * view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearby_shops_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.nearby_shops_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.baiduMapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.baiduMapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.et_shopAddress, "field 'et_shopAddress'");
    target.et_shopAddress = finder.castView(view, R.id.et_shopAddress, "field 'et_shopAddress'");
    view = finder.findRequiredView(source, R.id.tv_ToLocation, "field 'tv_ToLocation'");
    target.tv_ToLocation = finder.castView(view, R.id.tv_ToLocation, "field 'tv_ToLocation'");
    view = finder.findRequiredView(source, R.id.et_shopName, "field 'et_shopName'");
    target.et_shopName = finder.castView(view, R.id.et_shopName, "field 'et_shopName'");
    view = finder.findRequiredView(source, R.id.et_shopLegalName, "field 'et_shopLegalName'");
    target.et_shopLegalName = finder.castView(view, R.id.et_shopLegalName, "field 'et_shopLegalName'");
    view = finder.findRequiredView(source, R.id.et_shopPhoneNumber, "field 'et_shopPhoneNumber'");
    target.et_shopPhoneNumber = finder.castView(view, R.id.et_shopPhoneNumber, "field 'et_shopPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_shopType, "field 'tv_shopType'");
    target.tv_shopType = finder.castView(view, R.id.tv_shopType, "field 'tv_shopType'");
    view = finder.findRequiredView(source, R.id.tv_toEnter, "field 'tv_toEnter'");
    target.tv_toEnter = finder.castView(view, R.id.tv_toEnter, "field 'tv_toEnter'");
    view = finder.findRequiredView(source, R.id.iv_shop_avatar, "field 'iv_shop_avatar'");
    target.iv_shop_avatar = finder.castView(view, R.id.iv_shop_avatar, "field 'iv_shop_avatar'");
    view = finder.findRequiredView(source, R.id.iv_restart_Navi, "field 'iv_restart_Navi'");
    target.iv_restart_Navi = finder.castView(view, R.id.iv_restart_Navi, "field 'iv_restart_Navi'");
    // Here the layout id iv_restart_selfLoc and the field name iv_restart_selfLocation differ,
    // unlike every other entry, so renaming either one needs both lines changed.
    view = finder.findRequiredView(source, R.id.iv_restart_selfLoc, "field 'iv_restart_selfLocation'");
    target.iv_restart_selfLocation = finder.castView(view, R.id.iv_restart_selfLoc, "field 'iv_restart_selfLocation'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds the views;
   * reading them after this gives null.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mapView = null;
    target.et_shopAddress = null;
    target.tv_ToLocation = null;
    target.et_shopName = null;
    target.et_shopLegalName = null;
    target.et_shopPhoneNumber = null;
    target.tv_shopType = null;
    target.tv_toEnter = null;
    target.iv_shop_avatar = null;
    target.iv_restart_Navi = null;
    target.iv_restart_selfLocation = null;
  }
}
