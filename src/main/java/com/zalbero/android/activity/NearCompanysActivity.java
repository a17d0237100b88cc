/*
 * Shows companies near the device's current position. On create it binds views, sets the title and
 * configures the location service, then asks for location permission; the service is started from
 * the permission success callbacks. Each location callback stops the service, and a usable fix has
 * its latitude and longitude sent as strings to getListData. That method asks the account manager
 * for nearby companies, then fills the shared userList and the adapter while VaryViewHelper
 * switches between loading, data and empty views. Tapping a row opens a detail screen for that
 * company's uid, and onDestroy drops pending callbacks and stops location updates.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbero.android.adapter.NearCompanysAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.NearCompanysBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearCompanysActivity extends BaseActivity {
    /**
     * Request code handed to the location permission request in initData.
     */
    private int LOCALPERCODE = 49;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listView_nearly_company)
    ListView listView;
    private NearCompanysAdapter adapter;
    private VaryViewHelper helper;
    private List<NearCompanysBean> userList;
    private LocationService locationService;
    @Override
    public int getLayout() {
        return R.layout.activity_near_companys;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // userList is read by the row click handler and written by the network callback, so it
        // must stay in the same order as the adapter's rows.
        userList = new ArrayList<>();
        userList.clear();
        titleBar.setTitle("附近的企业");
        titleBar.leftBack(this);
        initData();
    }
    /**
     * The listener and options are set before any start call, so the first fix reaches mListener;
     * start itself happens only once permission succeeds.
     */
    private void initData() {
        locationService = new LocationService(this);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        PermissionUtils.requstActivityLocaltion(this, LOCALPERCODE, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                //  定位操作
                locationService.start();
            }

            @Override
            public void onDilogCancal() {

            }
        });
        // Wraps listView so it can be swapped for loading, empty or data views.
        helper = new VaryViewHelper(listView);
        adapter = new NearCompanysAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userList == null || userList.size() < 0) {
                    return;
                }

                // position indexes userList directly, which relies on userList and the adapter
                // being filled together.
                Intent intent = new Intent(NearCompanysActivity.this, Compamy_InfoDetailActivity.class);
                intent.putExtra("uid", userList.get(position).getUid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    private void getListData(String lat, String lng) {
        helper.showLoadingView();
        // Falls back to the uid "0" when no USERID is stored.
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        ManagerProxy.getManager(IAccountManager.class).nearCompanys(uid, lat, lng, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A nonzero code is a failed request: a network error toast is shown and the list
                // is left unchanged.
                if (code != 0) {
                    showNetErrorTost();
                    return;
                }
                // errno "0" in the body means success, and "rst" holds the JSON array that is
                // parsed into beans.
                if (data.optString("errno").equals("0")) {
                    List<NearCompanysBean> objectList = FastJsonUtils.getObjectsList(data.optString("rst"), NearCompanysBean.class);
                    // A null or empty result shows the empty view and keeps whatever userList held
                    // before.
                    if (objectList != null && objectList.size() > 0) {
                        userList.clear();
                        userList.addAll(objectList);
                        helper.showDataView();
                        adapter.setList(userList);
                    } else {
                        helper.showEmptyView();
                    }
                } else {
                    // Any other errno value is shown to the user as the toast text.
                    showToast(data.optString("errno"));
                }
            }

        });
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Only GPS, network and offline fix types trigger a request; a null location or any
            // other type is ignored.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                getListData(location.getLatitude() + "", location.getLongitude() + "");
            }
            // Runs for every callback, usable or not, so each start yields at most one list
            // request.
            locationService.stop(); //定位SDK
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to PermissionUtils; on success, location starts just as it does
        // in initData.
        PermissionUtils.perMissionLocationResult(this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                //  定位操作
                locationService.start();
            }

            @Override
            public void onDilogCancal() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes callbacks registered with this activity as owner, such as the nearCompanys
        // callback.
        ManagerProxy.removeAllCallbacks(this);
        // Null-checked because locationService is only created in initData.
        if (locationService != null) {
            locationService.stop();
        }
    }
}
