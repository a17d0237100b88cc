/*
 * Shows a province list for the user to pick from, with the stored location city offered as a
 * one-tap shortcut. OnActCreate binds the views and attaches an empty adapter, then checkLocation
 * asks for location permission. Both permission outcomes, here and in onRequestPermissionsResult,
 * fill the location label and then call getData. getData loads provinces into the adapter and
 * switches VaryViewHelper between its loading, data and error states. Tapping a province opens
 * ChoseSubCitysActivity for a result. That result, or a tap on the location label, ends this
 * screen with result code 10000.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.ChoseCitysAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class ChoseCitysActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_location_chosecitysact)
    TextView tvLocationChosecitysact;
    @Bind(R.id.listView_chosecityact)
    NoScrollListView listViewChosecityact;
    /**
     * The same list instance is handed to the adapter. onItemClick can therefore use a list
     * position directly as an index into it.
     */
    private List<DownListBean> provinceList = new ArrayList<>();
    private ChoseCitysAdapter adapter;
    @Bind(R.id.ll_choseCity_root)
    LinearLayout llChoseCityRoot;
    /**
     * Wraps the root layout so that loading and error views replace the whole screen while a
     * request is running.
     */
    private VaryViewHelper mVaryViewHelper;
    /**
     * Request code for ChoseSubCitysActivity, matched again in onActivityResult.
     */
    private int citysRequstCode = 0x12;
    /**
     * Request code passed to the permission request and checked in onRequestPermissionsResult
     * before handling grant results.
     */
    private int LOCATIONPERMISSCODE = 0x180;

    @Override
    public int getLayout() {
        return R.layout.activity_chosecitys;
    }

    /**
     * The views must be bound before titleBar, the list and llChoseCityRoot are used below. The
     * adapter and listener must be in place before checkLocation can lead to getData filling the
     * list.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("省市选择");
        titleBar.leftBack(this);

        mVaryViewHelper = new VaryViewHelper(llChoseCityRoot);

        // getData only appends with addAll, so this is the one place the province list is emptied.
        provinceList.clear();
        adapter = new ChoseCitysAdapter();
        listViewChosecityact.setAdapter(adapter);
        listViewChosecityact.setOnItemClickListener(this);

        checkLocation();
    }

    /**
     * 检查定位权限
     */
    private void checkLocation() {
        // onSuccess runs when permission is available and onDilogCancal runs when the user
        // cancels. Both end in getData, so the province list loads either way.
        PermissionUtils.requstActivityLocaltion(this, LOCATIONPERMISSCODE, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                //允许定位
                String locationCity = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_CITY", "");
                // These values are final because the click listeners below capture them and save
                // them later.
                final String cityCode = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_CITY_CODE", "");
                final String provId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_PROV_ID", "");
                final String cityId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_CITY_ID", "");

                String firstLocationCity = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("FIRST_LOCATION_CITY", "");
                final String firstLocationCityCode = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("FIRST_LOCATION_CITY_CODE", "");
                final String firstLocationProvId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("FIRST_LOCATION_PROV_ID", "");
                final String firstLocationCityId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("FIRST_LOCATION_CITY_ID", "");

                // FIRST_LOCATION_CITY wins over LOCATION_CITY. If it is non-empty, the label shows
                // it and a tap copies the four FIRST_LOCATION_* values into the LOCATION_* keys.
                // For example, if FIRST_LOCATION_CITY is empty but LOCATION_CITY holds a name, the
                // next branch shows that name and a tap re-saves the current values. If both are
                // empty, the label is made unclickable with a notice.
                if (!TextUtils.isEmpty(firstLocationCity)) {
                    tvLocationChosecitysact.setText(firstLocationCity);
                    tvLocationChosecitysact.setClickable(true);
                    tvLocationChosecitysact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //保存当前定位信息
                            Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY", firstLocationCity);
                            Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY_CODE", firstLocationCityCode);
                            Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_PROV_ID", firstLocationProvId);
                            Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY_ID", firstLocationCityId);
                            Intent citivy = new Intent();
                            // The Intent carries no extras. The chosen location reaches the caller
                            // only through the LOCATION_* preferences saved just above.
                            setResult(10000, citivy);
                            finish();
                        }
                    });
                } else if (!TextUtils.isEmpty(locationCity)) {
                    tvLocationChosecitysact.setText(locationCity);
                    tvLocationChosecitysact.setClickable(true);
                    tvLocationChosecitysact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //保存当前定位信息
                            Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY", locationCity);
                            Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY_CODE", cityCode);
                            Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_PROV_ID", provId);
                            Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY_ID", cityId);
                            Intent citivy = new Intent();
                            setResult(10000, citivy);
                            finish();
                        }
                    });
                } else {
                    tvLocationChosecitysact.setClickable(false);
                    tvLocationChosecitysact.setText("LBS未定位到您当前位置");
                }

                // The list loads even when no location was found, so the user can still pick a
                // province by hand.
                getData();
            }

            // The label is disabled with a notice instead of a city, and the list is still loaded.
            @Override
            public void onDilogCancal() {
                //用户取消定位
                tvLocationChosecitysact.setClickable(false);
                tvLocationChosecitysact.setText("您未开启定位权限");
                getData();
            }
        });
    }

    /**
     * Shows the loading view, then requests the linkage list. The second argument is the position
     * where ChoseSubCitysActivity passes a province's linkage id; here it is "0". The result
     * arrives through onResult.
     */
    private void getData() {
        mVaryViewHelper.showLoadingView();
        ManagerProxy.getManager(IAccountManager.class).linkageList("1", "0", new IOperateCallback<String>(this) {
            @Override
            public void onResult(int code, String msg, String data) {
                // A code of 0 means success. The data view is shown before parsing, so if the
                // parse yields null, an empty list stays on screen rather than the error view.
                if (code == 0) {
                    mVaryViewHelper.showDataView();
                    List<DownListBean> dataList = FastJsonUtils.getObjectsList(data, DownListBean.class);
                    if (dataList != null) {
                        provinceList.addAll(dataList);
                        adapter.setList(provinceList);
                    }
                } else {
                    // Any non-zero code shows the error view. Its click calls getData again, which
                    // starts over with the loading view.
                    mVaryViewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check ignores taps made before any provinces are loaded.
        if (provinceList != null && provinceList.size() > 0) {
            Intent citys = new Intent(this, ChoseSubCitysActivity.class);
            // The province's linkage id becomes the parentID extra. ChoseSubCitysActivity sends it
            // as the parent argument of its own linkageList request.
            citys.putExtra("parentID", provinceList.get(position).getLinkageid());
            startActivityForResult(citys, citysRequstCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Only a non-null Intent, as ChoseSubCitysActivity sends after
        // an item tap, is forwarded.
        if (requestCode == citysRequstCode) {
            if (data != null) {
                // The sub-screen's Intent is passed on under the same code 10000 used by the
                // location shortcut, so the caller sees one result code either way.
                setResult(10000, data);
                finish();
            }
        }
    }

    /**
     * Handles the answer to the permission request from checkLocation. The callbacks mirror those
     * in checkLocation, but they do not read the FIRST_LOCATION_* keys.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("TAG", "grantResults" + grantResults.toString());
        if (requestCode == LOCATIONPERMISSCODE) {
            PermissionUtils.perMissionLocationResult(this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    //允许定位
                    String locationCity = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_CITY", "");
                    final String cityCode = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_CITY_CODE", "");
                    final String provId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_PROV_ID", "");
                    final String cityId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_CITY_ID", "");

                    // Only LOCATION_CITY is checked here. An empty value disables the label, and a
                    // tap otherwise re-saves the four LOCATION_* values.
                    if (!TextUtils.isEmpty(locationCity)) {
                        tvLocationChosecitysact.setText(locationCity);
                        tvLocationChosecitysact.setClickable(true);
                        tvLocationChosecitysact.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //保存当前定位信息
                                Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY", locationCity);
                                Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY_CODE", cityCode);
                                Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_PROV_ID", provId);
                                Preference.getYtAppPreferenceInstance(ChoseCitysActivity.this).saveString("LOCATION_CITY_ID", cityId);
                                Intent citivy = new Intent();
                                setResult(10000, citivy);
                                finish();
                            }
                        });
                    } else {
                        tvLocationChosecitysact.setClickable(false);
                        tvLocationChosecitysact.setText("LBS未定位到您当前位置");
                    }

                    // As in checkLocation, the province list is requested whatever the location
                    // outcome.
                    getData();
                }

                @Override
                public void onDilogCancal() {
                    //用户取消定位
                    tvLocationChosecitysact.setClickable(false);
                    tvLocationChosecitysact.setText("您未开启定位权限");
                    getData();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes callbacks registered under this activity. The IOperateCallback in getData is
        // constructed with this activity.
        ManagerProxy.removeAllCallbacks(this);
    }
}
