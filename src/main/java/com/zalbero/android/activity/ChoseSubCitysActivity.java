/*
 * Lists the cities under one province and saves the tapped city as the current location.
 * OnActCreate reads the parentID extra, attaches an empty adapter and calls getData. getData
 * requests the linkage list for that parent and fills citysList, which the adapter shares. An item
 * tap writes the city's name and ids to the LOCATION_* preferences and finishes with code 10010.
 * ChoseCitysActivity forwards that result because the Intent is non-null.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.ChoseCitysAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class ChoseSubCitysActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.list_chosecitysact)
    ListView listChosecitysact;
    private String parentId;
    private List<DownListBean> citysList = new ArrayList<>();
    private VaryViewHelper mVaryViewHelper;
    private ChoseCitysAdapter adapter;
    private String provinceCode;

    @Override
    public int getLayout() {
        return R.layout.activity_chosesubcitys;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("选择城市");
        titleBar.leftBack(this);

        // parentID is the linkage id of the province tapped in ChoseCitysActivity. If the extra is
        // absent, this is null.
        parentId = getIntent().getStringExtra("parentID");
        provinceCode = getIntent().getStringExtra("provinceCode");

        // The helper wraps the ListView itself, so loading and error views replace only the list,
        // not the title bar.
        mVaryViewHelper = new VaryViewHelper(listChosecitysact);

        adapter = new ChoseCitysAdapter();
        listChosecitysact.setAdapter(adapter);
        listChosecitysact.setOnItemClickListener(this);

        getData();
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check ignores taps before data arrives. The position indexes citysList directly
        // because the adapter was given the same list.
        if (citysList != null && citysList.size() > 0) {
            Intent result = new Intent();
            // The empty Intent matters: ChoseCitysActivity forwards a result only when the data
            // Intent is non-null.
            setResult(10010, result);

            //保存当前定位信息
            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("LOCATION_CITY", citysList.get(position).getName());
            // Only the name, LOCATION_CITY_ID and LOCATION_PROV_ID are written. LOCATION_CITY_CODE
            // is not written, so it keeps whatever value was stored before.
            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("LOCATION_CITY_ID", citysList.get(position).getLinkageid());
            Preference.getYtAppPreferenceInstance(getApplicationContext()).saveString("LOCATION_PROV_ID", citysList.get(position).getParentid());
            finish();
        }
    }

    private void getData() {
        mVaryViewHelper.showLoadingView();
        // Same request as the province screen, with the province's parentId as the second
        // argument. Results are appended to citysList.
        ManagerProxy.getManager(IAccountManager.class).linkageList("1", parentId, new IOperateCallback<String>(this) {
            @Override
            public void onResult(int code, String msg, String data) {
                if (code == 0) {
                    mVaryViewHelper.showDataView();
                    List<DownListBean> dataList = FastJsonUtils.getObjectsList(data, DownListBean.class);
                    if (dataList != null) {
                        citysList.addAll(dataList);
                        adapter.setList(citysList);
                    }
                } else {
                    // A non-zero code shows the error view, and tapping it retries the same
                    // request.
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
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }
}
