/*
 * Shows a list of nearby users filtered by sex, fetched once the device location is known. On
 * creation it binds views, builds three filter tabs, attaches the list adapter and asks for
 * location permission. When permission is granted, the location service starts; its callback
 * stores the coordinates, loads the unfiltered list, installs the tab listener and stops the
 * service. Each later tab selection reloads with the stored coordinates and the tab index as the
 * sex argument. Results refill userList, which both the adapter and the row click handler read,
 * and tapping a row opens that user's detail screen by uid.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbero.android.adapter.NearlyPeopleListAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.NearlyPeoPleBean;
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

/**
 * 附近的人
 */
public class NearlyPepleAddBDActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tablayout_nearly_bd)
    TabLayout tablayout;
    @Bind(R.id.listView_nearly_BD)
    ListView listView;

    /**
     * The adapter and the click handler share this list, and ListView positions index into it, so
     * it is cleared and refilled in place rather than replaced.
     */
    List<NearlyPeoPleBean> userList;

    @Bind(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * 区分屏幕上显示内容的帮助类
     */
    private VaryViewHelper helper;


    //tabBar
    private List<String> tablist = new ArrayList<>();
    private Fragment[] fragments = new Fragment[3];

    private NearlyPeopleListAdapter adapter;


    @Override
    public int getLayout() {
        return R.layout.activity_nearlypepleadd_bd;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        helper = new VaryViewHelper(ll_content);//自己要设置显示内容的view,把它传过来
        titleBar.setTitle("附近的人");
        tablist.clear();
        userList = new ArrayList<>();
        userList.clear();
        initdata();
        titleBar.leftBack(this);
    }

    private void initdata() {


        tablist.add("不限");
        tablist.add("男");
        tablist.add("女");

        tablayout.removeAllTabs();

        // Tabs are added by position, so each index (0, 1, 2) is exactly the value later sent as
        // the sex parameter; the first is added selected, which matches the initial query with
        // "0".
        for (int i = 0; i < tablist.size(); i++) {
            TabLayout.Tab t = tablayout.newTab().setText(tablist.get(i));
            if (i == 0) {
                tablayout.addTab(t, 0, true);
            } else {
                tablayout.addTab(t, i, false);
            }

        }


        adapter = new NearlyPeopleListAdapter();
        listView.setAdapter(adapter);

        locationService = new LocationService(this);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // Location starts only from onSuccess; if the dialog is cancelled, no fix arrives and no
        // list request is made.
        PermissionUtils.requstActivityLocaltion(NearlyPepleAddBDActivity.this, LOCALPERCODE, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                locationService.start();
            }

            @Override
            public void onDilogCancal() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (null != userList && userList.size() >= 0) {
                    Intent intent = new Intent();
                    // position is the clicked row, which lines up with userList because the
                    // adapter was last given this same list.
                    intent.putExtra("uid", userList.get(position).getUid());
                    intent.setClass(NearlyPepleAddBDActivity.this, BD_InfoDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void OnViewClick(View v) {

    }


    private void getListData(String lat, String lng, String sex) {
        // Sends the stored user id, or "0" when none has been saved, together with the coordinates
        // and the sex code.
        String uId = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");


        ManagerProxy.getManager(IAccountManager.class).nearPeople(uId, lat, lng, sex, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject obj) {
                // A non-zero code means the request itself failed, so obj is not inspected.
                if (code != 0) {
                    showNetErrorTost();
                    return;
                }
                // The server signals success with errno "0", and any other errno is shown as a raw
                // toast. A null or empty parsed list switches the content area to its empty view
                // and leaves userList as it was.
                if (obj.optString("errno").equals("0")) {
                    String rst = obj.optString("rst");
                    List<NearlyPeoPleBean> userList2 = FastJsonUtils.getObjectsList(rst, NearlyPeoPleBean.class);
                    if (null != userList2 && userList2.size() > 0) {
                        helper.showDataView();
                        userList.clear();
                        userList.addAll(userList2);
                        adapter.setData(userList);
                    } else helper.showEmptyView();
                } else showToast(obj.optString("errno"));
            }
        });
    }

    /***********************************
     * 实现定位回调监听
     ***********************************/
    private LocationService locationService;
    private int LOCALPERCODE = 0X31;
    private String lat;
    private String lng;
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //Receive Location
            if (null != location && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                // Coordinates are kept as strings so tab changes can reuse them without another
                // fix; the first query uses sex "0", the tab selected at creation.
                lat = "" + location.getLatitude();
                lng = "" + location.getLongitude();
                getListData("" + lat, "" + lng, "0");

                // The tab listener is installed only after a valid fix, so tab taps before that do
                // nothing.
                tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        getListData(lat, lng, tab.getPosition() + "");
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
            // The service stops after every callback, valid or not, so each start yields a single
            // fix.
            locationService.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, location is started the same way as in initdata.
        PermissionUtils.perMissionLocationResult(this, 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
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
        // Unregistering and stopping release the location service; removeAllCallbacks takes the
        // same activity that was passed to each IOperateCallback.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop();
        ManagerProxy.removeAllCallbacks(this);
    }
}
