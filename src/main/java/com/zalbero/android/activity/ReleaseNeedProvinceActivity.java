/*
 * Lets the user pick a province from a list loaded from the server. Tapping a row opens
 * SelectCityAreaActivity with that province's linkage id, its name and the cities passed in by
 * this screen's caller. When the city screen returns result 1003, this activity passes that result
 * on with the same code and closes. Load failures and missing network show an error view whose
 * retry runs the load again.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.TuiguangNeedAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.ProvinceBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class ReleaseNeedProvinceActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.nsl_province)
    ListView nslProvince;
    /**
     * Shared with the adapter: loadData appends into it and hands it to the adapter again.
     */
    private List<ProvinceBean> list = new ArrayList<>();
    private TuiguangNeedAdapter adapter;
    private VaryViewHelper helper = null;
    private String selectedCitys;

    @Override
    public int getLayout() {
        return R.layout.activity_select_province;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("选择地区");
        helper = new VaryViewHelper(nslProvince);
        // -1 makes loadData show the loading view before the request.
        loadData(-1, false);
        adapter = new TuiguangNeedAdapter();
        adapter.setList(list);
        nslProvince.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Passed unchanged to the city screen, which receives the earlier selection.
        selectedCitys = getIntent().getStringExtra("citys");

        nslProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ReleaseNeedProvinceActivity.this, SelectCityAreaActivity.class);
                // The clicked position indexes the list directly.
                intent.putExtra("parentid", list.get(i).getLinkageid());
                intent.putExtra("province", list.get(i).getName());
                intent.putExtra("citys", selectedCitys);
                // Request code 1002 is matched in onActivityResult.
                startActivityForResult(intent, 1002);
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // Only result 1003 closes this screen; any other result (e.g. the user backing out
                // of the city screen) leaves the province list open. If data is null, the activity
                // still finishes but sets no result.
                if (resultCode == 1003) {
                    if (data != null) {
                        setResult(1003, data);
                    }
                    finish();
                }
                break;

        }
    }


    /**
     * Retry handler for the error view: reloads the provinces with the loading view shown.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }
    }

    /**
     * 服务器获取联动列表
     */
    private void loadData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        // Checks the network before calling the server; when offline, a toast and the retryable
        // error view are shown.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            helper.showErrorView(new onErrorListener());
            return;
        }
        ManagerProxy.getManager(IAccountManager.class).linkageList("1", "0", new IOperateCallback<String>(this) {
            @Override
            public void onResult(int code, String msg, String data) {
                if (code == 0) {
                    helper.showDataView();
                    List<ProvinceBean> objectList = FastJsonUtils.getObjectsList(data, ProvinceBean.class);
                    helper.showDataView();
                    // Items are appended to the shared list rather than replacing it, then the
                    // adapter is given the list again.
                    list.addAll(objectList);
                    adapter.setList(list);
                } else {
                    helper.showErrorView(new onErrorListener());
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
