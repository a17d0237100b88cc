/*
 * Shows the address nearest to the position handed over by SelectOfficeActivity and returns it
 * with a user-entered floor and door number. OnActCreate binds views, reads the "position" Bundle
 * and the "detail" text from the launch intent, then calls loadData, which asks
 * IAccountManager.selectOffice for a reverse-geocode response. The callback parses result.pois
 * into OfficeBean objects and uses the first one to fill address_tv, lat and lng. The title bar's
 * OK button joins that address with the typed detail and returns them with lat and lng.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.OfficeBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectOfficeListActivity extends BaseActivity {

    private EditText edit;
    private TextView address_tv;

    private LatLng position;

    private String url_1 = "http://api.map.baidu.com/geocoder/v2/?" +
            "ak=YOUR_BAIDU_AK&callback=renderReverse&location=";

    private String url_2 = "&output=json&pois=1&mcode=YOUR_SHA1_FINGERPRINT;com.zalbero.android.yituiyun";

    private Intent intent;
    private Bundle bundle;

    private EaseTitleBar titlebar;

    private ArrayList<OfficeBean> list = new ArrayList<>();
    private LinearLayout helperView;

    private VaryViewHelper mVaryViewHelper;

    /**
     * Coordinates of the first returned POI; they stay empty strings if no POI comes back.
     */
    private String lat="", lng="";

    @Override
    public int getLayout() {
        return R.layout.activity_select_office_list;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        initView();
        // Must come before loadData, which reads position.
        gteIntentData();
        loadData(-1, false);
    }

    //获取上个界面的数据
    private void gteIntentData() {
        intent = getIntent();
        // The caller nests the LatLng in a Bundle, and both the extra and its inner key are named
        // "position".
        bundle = intent.getBundleExtra("position");
        position = (LatLng) bundle.get("position");
        //回显
        if(!TextUtils.isEmpty(intent.getStringExtra("detail"))){
            edit.setText(intent.getStringExtra("detail"));
        }
    }

    private void initView() {
        edit = (EditText) findViewById(R.id.detail_address_tv);
        helperView = (LinearLayout) findViewById(R.id.officelist_helperview);
        mVaryViewHelper = new VaryViewHelper(helperView);
        address_tv = (TextView) findViewById(R.id.ok_tv_2);
        titlebar = (EaseTitleBar) findViewById(R.id.offive_list_titlebar);
        titlebar.leftBack(this);
        titlebar.setTitle("选择办公地址");
        titlebar.setRightText("确定");
        titlebar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a non-empty detail. The returned name is the address text, an em dash
                // and the detail, e.g. "Road X" and "5F" give "Road X—5F".
                if (!TextUtils.isEmpty(edit.getText().toString())) {
                    String address = address_tv.getText().toString() + "—" + edit.getText().toString();
                    // The result is put on the launch intent, and the caller reads name, lng and
                    // lat from it.
                    Intent intent = getIntent();
                    intent.putExtra("name", address);
                    intent.putExtra("lng", lng);
                    intent.putExtra("lat", lat);
                    setResult(RESULT_OK , intent);
                    finish();
                } else {
                    showToast("请填写楼层和门牌号");
                }
            }
        });
    }

    /**
     * Shows the loading view only when isFirst is -1; isDialog is not read. A non-zero code or a
     * JSON error shows the error view, whose listener runs loadData again.
     */
    private void loadData(int isFirst, boolean isDialog) {
        if (isFirst == -1) {
            mVaryViewHelper.showLoadingView();
        }

        ManagerProxy.getManager(IAccountManager.class).selectOffice(position.latitude,
                position.longitude, new IOperateCallback<String>(this) {
                    @Override
                    public void onResult(int code, String msg, String object) {
                        if (code == 0) {
                            mVaryViewHelper.showDataView();
                            Log.d("qing", "SelectOfficeListActivity: " + object);
                            // strip the JSONP callback wrapper
                            String str = object.substring(object.indexOf("(") + 1, object.lastIndexOf(")"));
                            Log.d("qing", "str: " + str);
                            try {
                                // From renderReverse({"result":{...}}) the substring is
                                // {"result":{...}}; result is read as a string and parsed again to
                                // reach the pois array.
                                String result = new JSONObject(str).getString("result");
                                List<OfficeBean> ll = FastJsonUtils
                                        .getObjectsList(new JSONObject(result).getString("pois"), OfficeBean.class);
                                if (ll != null && ll.size() > 0) {
                                    list.addAll(ll);
                                    address_tv.setText(list.get(0).getAddr());
                                    // The point's y is stored as latitude and its x as longitude.
                                    lat = list.get(0).getPoint().getY()+"";
                                    lng = list.get(0).getPoint().getX()+"";
                                }
                                Log.d("qing", "handleSuccessMessage: " + list.size());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mVaryViewHelper.showErrorView(new onErrorListener());
                            }
                        } else {
                            mVaryViewHelper.showErrorView(new onErrorListener());
                        }
                    }
                });

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }
    /**
     * Retry handler for the error view; it repeats the first load, with the loading view.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            loadData(-1, false);
        }
    }
}
