/*
 * Lets the user choose a city from three lists (saved history, hot cities and other cities) or
 * from the device's current location. On create it binds the views, starts loading the hot and
 * other lists from the account manager, and reads the history from preferences. When the lists
 * load, it starts a location service, and the listener records the located city in the shared bean
 * and the isSelectCity flag. Picking any city goes through setSelectCity, which saves it as the
 * current city and appends it to the history; the screen then opens MainActivity and finishes. The
 * isBack extra hides the back control and blocks the back key, so the user has to choose a city.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbero.android.adapter.SelectorCityAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.SelectCityBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectorCityActivity extends BaseActivity {

    @Bind(R.id.selector_city_left_image)
    ImageView selectorCityLeftImage;
    @Bind(R.id.selector_city_left_layout)
    RelativeLayout selectorCityLeftLayout;
    @Bind(R.id.selector_city_title)
    TextView selectorCityTitle;
    @Bind(R.id.selector_city_location_tv)
    TextView selectorCityLocationTv;
    @Bind(R.id.selector_city_hint_tv)
    TextView selectorCityHintTv;
    @Bind(R.id.selector_city_location_linear)
    LinearLayout selectorCityLocationLinear;
    @Bind(R.id.history_tagview)
    NoScrollListView historyTagview;
    @Bind(R.id.hot_tagview)
    NoScrollListView hotTagview;
    @Bind(R.id.else_tagview)
    NoScrollListView elseTagview;
    @Bind(R.id.selector_city_scroll)
    ScrollView selectorCityScroll;
    /**
     * Holds the located city: success fills it with the real name and code, and lose fills it with
     * the "-1" marker. The location row's click handler reads it.
     */
    SelectCityBean bean = new SelectCityBean();
    List<SelectCityBean> historyList = new ArrayList<>();
    List<SelectCityBean> hotList = new ArrayList<>();
    List<SelectCityBean> elseList = new ArrayList<>();
    private SelectorCityAdapter adapterHistory;
    private SelectorCityAdapter adapterHot;
    private SelectorCityAdapter adapterElse;
    private boolean isBack;
    private final int RESULT_SELECT_CITY_CODE = 101;
    /**
     * Becomes true in success when the located city code matches an entry in cityList. The
     * location row only saves the city when this flag is true.
     */
    boolean isSelectCity = false;
    /**
     * Hot and other cities together; setData appends both lists here on each successful load, and
     * success searches this list for the located city code.
     */
    List<SelectCityBean> cityList = new ArrayList<>();
    private VaryViewHelper mVaryViewHelper = null;

    @Override
    public int getLayout() {
        return R.layout.activity_selector_city;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        selectorCityTitle.setText("选择城市");
        mVaryViewHelper = new VaryViewHelper(selectorCityScroll);
        // When the extra is true, the back layout is hidden and onBackPressed ignores the key. The
        // default is false, so the screen can be left normally.
        isBack = getIntent().getBooleanExtra("isBack", false);
        if (isBack) {
            selectorCityLeftLayout.setVisibility(View.GONE);
        } else {
            selectorCityLeftLayout.setVisibility(View.VISIBLE);
        }
        // The load's callback writes to adapterHot and adapterElse, which are created just below,
        // so its result has to arrive after this method returns.
        setData();
        adapterHistory = new SelectorCityAdapter();
        historyTagview.setAdapter(adapterHistory);
        adapterHot = new SelectorCityAdapter();
        hotTagview.setAdapter(adapterHot);
        adapterElse = new SelectorCityAdapter();
        elseTagview.setAdapter(adapterElse);
        // Only an empty stored string skips this step. Otherwise the stored JSON array is parsed
        // into historyList, the same list the history click handler indexes by position.
        if (!Preference.getYtAppPreferenceInstance(getApplication()).getString("LOCATION_HISTORY", "0").equals("")) {
            log(Preference.getYtAppPreferenceInstance(getApplication()).getString("LOCATION_HISTORY", "0"));
            historyList = FastJsonUtils.getObjectsList(Preference.getYtAppPreferenceInstance(getApplication()).getString("LOCATION_HISTORY", "0"), SelectCityBean.class);
            adapterHistory.setData(historyList);
        }
        selectorCityLocationLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "-1" is the marker lose sets after a failed lookup. Tapping then retries on
                // MainActivity's shared location service instead of creating a new one, which is
                // why onDestroy does not stop that service.
                if (bean.getDataid().equals("-1")) {
                    showToast("重新获取定位中...");
                    locationService = MainActivity.locationService;
                    locationService.registerListener(mListener);
                    locationService.start();
                } else {
                    // A located city that matches no served city is refused with a toast; a match
                    // is saved exactly like a list pick.
                    if (!isSelectCity) {
                        showToast("当前城市尚未开通服务");
                    } else {
                        setSelectCity(bean.getName(), bean.getDataid());
                        MainActivity.start(SelectorCityActivity.this);
                        finish();
                    }
                }
            }
        });

        historyTagview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position lines up with historyList because that same list was passed to
                // adapterHistory.
                setSelectCity(historyList.get(position).getName(), historyList.get(position).getDataid());
                MainActivity.start(SelectorCityActivity.this);
                finish();
            }
        });
        hotTagview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectCity(hotList.get(position).getName(), hotList.get(position).getDataid());
                MainActivity.start(SelectorCityActivity.this);
                finish();
            }
        });
        elseTagview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectCity(elseList.get(position).getName(), elseList.get(position).getDataid());
                MainActivity.start(SelectorCityActivity.this);
                finish();
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Shows the loading view and asks the account manager for cities. Two conditions must both
     * hold: code 0 and errno "0". Then the hot and other arrays fill their adapters, the data view
     * appears, cityList grows, and location starts. A nonzero code, a nonzero errno (for example
     * "1") or a JSONException shows the error view instead, and tapping it calls setData again.
     */
    private void setData() {
        mVaryViewHelper.showLoadingView();
        ManagerProxy.getManager(IAccountManager.class).homeGetCity(new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            hotList = FastJsonUtils.getObjectsList(data.getString("hot"), SelectCityBean.class);
                            adapterHot.setData(hotList);
                            elseList = FastJsonUtils.getObjectsList(data.getString("other"), SelectCityBean.class);
                            adapterElse.setData(elseList);
                            mVaryViewHelper.showDataView();
                            // cityList is filled before locationCity runs, so the first location
                            // result is matched against both lists.
                            cityList.addAll(hotList);
                            cityList.addAll(elseList);
                            locationCity();
                        } else {
                            showRetryView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showRetryView();
                    }
                } else {
                    mVaryViewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setData();
                        }
                    });
                }
            }
        });
    }

    private void showRetryView() {
        mVaryViewHelper.showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
    }

    private LocationService locationService;

    /**
     * Each call creates a new service owned by this activity and replaces the field, so onDestroy
     * later stops this instance.
     */
    private void locationCity() {
        locationService = new LocationService(this);
        locationService.registerListener(mListener);
        locationService.start();
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // GPS and network fixes count as success. A null result, a server error, a network
            // exception or a criteria exception calls lose. Any other location type leaves bean
            // unchanged, but the listener is still removed below.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    success(location);
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    success(location);
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    lose();
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    lose();
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    lose();
                }
            } else {
                lose();
            }
            // The lookup is one-shot: after the first result the listener is removed and the
            // service stops. A retry from the location row therefore registers the listener again,
            // and on that path it stops MainActivity's shared service.
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            // The location row is revealed once a first result, good or bad, has arrived.
            if (selectorCityLocationLinear.getVisibility() == View.GONE) {
                selectorCityLocationLinear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }

    };


    /**
     * Reached through the ViewBinder's debounced listener on the left layout, where it simply
     * closes the screen.
     */
    @Override
    @OnClick({R.id.selector_city_left_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selector_city_left_layout:
                finish();
                break;
        }
    }


    /**
     * Stores name and code as the current city, then maintains LOCATION_HISTORY as a JSON array of
     * {name, dataid} objects with the newest entry last. For example, with history [A/"1"],
     * picking code "2" rewrites it as [A/"1", new/"2"], while picking "1" again leaves it
     * unchanged. The list has no size cap. A parse or put failure is printed and the stored
     * history stays as it was.
     */
    public void setSelectCity(String name, String cityCode) {
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("LOCATION_CITY", name);
        Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("LOCATION_CITY_CODE", cityCode);
        JSONArray array = new JSONArray();
        // A missing key reads as "" here, so a first pick starts a new array holding only this
        // city.
        if (!Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_HISTORY", "").equals("")) {
            try {
                List<SelectCityBean> listCity = FastJsonUtils.getObjectsList(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("LOCATION_HISTORY", "0"), SelectCityBean.class);
                boolean isNewCity = true;
                for (int i = 0; i < listCity.size(); i++) {
                    // Duplicates are detected by dataid only; the stored name of an existing entry
                    // is never updated.
                    if (listCity.get(i).getDataid().equals(cityCode)) {
                        isNewCity = false;
                    }
                }
                if (isNewCity) {
                    for (int j = 0; j < listCity.size(); j++) {
                        JSONObject obj = new JSONObject();
                        obj.put("name", listCity.get(j).getName());
                        obj.put("dataid", listCity.get(j).getDataid());
                        array.put(obj);
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("name", name);
                    obj.put("dataid", cityCode);
                    array.put(obj);
                    Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("LOCATION_HISTORY", array.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject obj = new JSONObject();
                obj.put("name", name);
                obj.put("dataid", cityCode);
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("LOCATION_HISTORY", array.toString());
        }
    }

    /**
     * Shows the located city and scans cityList for a matching dataid. The hint becomes visible
     * only when the city is not served. INVISIBLE rather than GONE keeps the hint's space, so the
     * row layout does not shift.
     */
    private void success(BDLocation location) {
        bean.setName(location.getCity());
        bean.setDataid(location.getCityCode());
        selectorCityLocationTv.setText(location.getCity());
        for (int i = 0; i < cityList.size(); i++) {
            if (location.getCityCode().equals(cityList.get(i).getDataid())) {
                isSelectCity = true;
            }
        }
        if (isSelectCity) {
            selectorCityHintTv.setVisibility(View.INVISIBLE);
        } else {
            selectorCityHintTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The "-1" code makes the next tap on the location row retry the lookup instead of saving this
     * text as a city.
     */
    private void lose() {
        bean.setName("无法定位当前城市");
        bean.setDataid("-1");
        selectorCityLocationTv.setText(bean.getName());
    }

    /**
     * When isBack is true the key does nothing, so the user can only leave by picking a city.
     */
    @Override
    public void onBackPressed() {
        if (!isBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending manager callbacks registered with this activity, so a late city-list
        // result does not reach views that are being destroyed.
        ManagerProxy.removeAllCallbacks(this);
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            // Only a service this activity created is stopped; MainActivity's shared service, used
            // by the retry path, is left running after its listener is removed.
            if (locationService != MainActivity.locationService) {
                locationService.stop();
            }
        }
    }
}
