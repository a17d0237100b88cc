/*
 * Lets the user tick one or more cities under a province and returns them to the caller. The
 * province id arrives as "parentid". The "citys" extra carries a JSON list of earlier choices,
 * each written as province id, a comma and city id. loadData fetches the province's cities, marks
 * those already chosen and fills list for CityAreaAdapter. The adapter's callbacks, onClickCity
 * and onCancelCity, keep cityList and cityIDList in step with the ticked rows. The title bar's
 * confirm action turns these into result extras with result code 1003 and closes the screen.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.CityAreaAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.CityBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAreaActivity extends BaseActivity implements CityAreaAdapter.OnClickCityAreaListener {

    private CityAreaAdapter adapter;
    private List<CityBean> list = new ArrayList<>();
    private VaryViewHelper helper = null;
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.nsl_province)
    ListView nslProvince;
    /**
     * Province id from the intent. It is the parent used to load cities and prefixes every
     * returned id.
     */
    private String parentid = "";
    /**
     * city and citysId are set by onClickCity, and onCancelCity resets them to the last entries of
     * cityList and cityIDList.
     */
    private String city = "";
    private String citysId = "";
    /**
     * Entries of the form province id, comma, city id, read from the "citys" extra. They are used
     * both to mark rows and to reject a repeated choice.
     */
    private List<String> selectCitys = new ArrayList<>();  //已选城市集合
    private List<String> cityList = new ArrayList<>();  //已选城市名集合
    private List<String> cityIDList = new ArrayList<>();  //已选城市ID号集合
    @Override
    public int getLayout() {
        return R.layout.activity_select_province;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        parentid = getIntent().getStringExtra("parentid");
        titleBar.leftBack(this);
        titleBar.setTitle("选择地区");
        titleBar.setRightText("确定");
        helper = new VaryViewHelper(nslProvince);
        cityList.clear();
        cityIDList.clear();
        // Parsed before loadData, because the response handler reads it to mark cities chosen
        // earlier.
        selectCitys = FastJsonUtils.getObjectsList(getIntent().getStringExtra("citys"), String.class);
        Log.i("duoxuanchengshi","已选择:"+getIntent().getStringExtra("citys")+"\n"+selectCitys.size());
        loadData(-1, false);
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // city holds the name of the last checked city still selected. If it is empty, the
                // result carries empty city and citysId.
                if (!StringUtils.isEmpty(city)) {  //选择城市
                    // Only the last ticked city is compared with earlier choices. A match cancels
                    // the confirm and keeps the screen open.
                    for (int i = 0; i < selectCitys.size(); i++) {
                        if ((parentid + "," + citysId).equals(selectCitys.get(i))) { //所选城市已在已选城市列表里，代表该城市已经被选过
                            showToast("您已经选过该城市了");
                            return;
                        }
                    }
                    StringBuilder citybuilder = new StringBuilder();
                    StringBuilder cityIdbuilder = new StringBuilder();
                    // The single-city extras describe the last ticked city. For example, province
                    // "P" and city "A" give "P-A", with id "parentid,cityId".
                    intent.putExtra("city", getIntent().getStringExtra("province") + "-" + city);
                    intent.putExtra("citysId", parentid + "," + citysId);
                    // cityBuffer joins every ticked name as province-name with commas.
                    // cityIdBuffer joins every id as parentid,id with dashes, so the dash
                    // separates pairs that each contain a comma. With parentid "5" and ids 12 and
                    // 13 it gives "5,12-5,13"; names A and B under P give "P-A,P-B".
                    if (cityList != null && cityList.size() >= 0) {
                        String province = getIntent().getStringExtra("province");
                        for (int i = 0; i < cityList.size(); i++) {
                            if (i == (cityList.size() - 1)) {
                                citybuilder.append(province + "-" + cityList.get(i));
                            } else {
                                citybuilder.append(province + "-" +cityList.get(i) + ",");
                            }
                        }
                    }
                    if (cityIDList != null && cityIDList.size() >= 0) {
                        for (int i = 0; i < cityIDList.size(); i++) {
                            if (i == (cityIDList.size() - 1)) {
                                cityIdbuilder.append(parentid + "," + cityIDList.get(i));
                            } else {
                                cityIdbuilder.append(parentid + "," + cityIDList.get(i) + "-");
                            }
                        }
                    }
                    intent.putExtra("cityBuffer", citybuilder.toString());
                    intent.putExtra("cityIdBuffer", cityIdbuilder.toString());
                    Log.i("duoxuanchengshi","id:"+citybuilder.toString()+"---\n"+cityIdbuilder.toString());
                } else {   //未选择城市
                    intent.putExtra("city", "");
                    intent.putExtra("citysId", "");
                }
                // The caller gets result code 1003 in both cases, so it must read the extras to
                // tell whether a city was chosen.
                setResult(1003, intent);
                finish();
            }
        });
        adapter = new CityAreaAdapter(list, this,selectCitys);
        nslProvince.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnViewClick(View v) {

    }


    /**
     * Retry handler for the error view; it reloads the cities and shows the loading view again.
     */
    class onErrorListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadData(-1, false);
        }
    }

    private void loadData(int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        // Without network the error view appears at once and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            helper.showErrorView(new onErrorListener());
        } else {
            ManagerProxy.getManager(IAccountManager.class).linkageList("1", parentid, new IOperateCallback<String>(this) {

                @Override
                public void onResult(int code, String msg, String data) {
                    if (code == 0) {
                        helper.showDataView();

                        List<CityBean> objectList = FastJsonUtils.getObjectsList(data, CityBean.class);
                        if (objectList != null && objectList.size() > 0) {
                            // A city counts as chosen earlier when its linkage id equals the text
                            // after the first comma of a selectCitys entry. For example, entry
                            // "5,12" marks the city with id "12".
                            if(selectCitys != null && selectCitys.size() > 0){  //遍历已选列表，
                                for (int i = 0; i < objectList.size(); i++){
                                    for (int j = 0;j < selectCitys.size();j++){
                                        if (objectList.get(i).getLinkageid().equals(selectCitys.get(j).substring(selectCitys.get(j).indexOf(",") + 1))){
                                            objectList.get(i).setIsSeleted("1");
                                        }
                                    }
                                }
                            }
                            // Rows are appended, and the notifyDataSetChanged below redraws
                            // whether or not any arrived.
                            list.addAll(objectList);
                        }


                        adapter.notifyDataSetChanged();

                    } else {
                        helper.showErrorView(new onErrorListener());
                    }

                }
            });
        }
    }

    @Override
    public void onClickCity(int position) {
        // Cities chosen earlier cannot be ticked again. A tick appends the name and id to the two
        // parallel lists, so they stay in the same order.
        if ("0".equals(list.get(position).getIsSeleted())) {//不是已经选过的城市
            list.get(position).setIsChecked("1");
            citysId = list.get(position).getLinkageid();
            city = list.get(position).getName();
            cityList.add(city);
            cityIDList.add(citysId);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCancelCity(int position) {

        // Only a ticked row can be unticked. The first equal name and the first equal id are
        // removed. city and citysId then fall back to the last city still ticked, or to empty.
        if (list.get(position).getIsChecked().equals("1")) {
            list.get(position).setIsChecked("0");
            citysId = list.get(position).getLinkageid();
            city = list.get(position).getName();
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).equals(city)) {
                    cityList.remove(i);
                    break;
                }
            }
            for (int i = 0; i < cityIDList.size(); i++) {
                if (cityIDList.get(i).equals(citysId)) {
                    cityIDList.remove(i);
                    break;
                }
            }
            city = cityList.isEmpty() ? "" : cityList.get(cityList.size() - 1);
            citysId = cityIDList.isEmpty() ? "" : cityIDList.get(cityIDList.size() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callbacks ManagerProxy keeps for this activity, so a late city list does not
        // update a closed screen.
        ManagerProxy.removeAllCallbacks(this);
    }


}
