/*
 * Lets the user pick one city from a fixed list and returns it. OnActCreate binds views through
 * ButterKnife, sets up the title bar and builds the rows in loadData. A tap in the adapter calls
 * onClickReq, which marks only the tapped row as selected. The OK button returns the selected
 * row's name as "city" and its one-based position as "d".
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.TuiguangReqAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.TuiGuangReqBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceActivity extends BaseActivity implements TuiguangReqAdapter.OnClickReqListener{

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.nsl_province)
    ListView nslProvince;
    /**
     * A row is selected when isSelect is "1"; after onClickReq exactly one row has that value.
     */
    private List<TuiGuangReqBean> list = new ArrayList<>();
    private TuiguangReqAdapter adapter;
    private VaryViewHelper helper = null;
    private String selectedCitys ;

    @Override
    public int getLayout() {
        return R.layout.activity_select_province;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Fills the @Bind fields, so it must run before titleBar is used.
        ButterKnife.bind(this);


        titleBar.leftBack(this);
        titleBar.setTitle("选择地区");
        titleBar.setRightText("确定");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pos = "";
                String categoryId = "";
                // If several rows are marked "1", the last one wins. The index is returned
                // one-based, e.g. the third row gives "3"; if no row is marked, both extras are
                // empty strings.
                for (int i = 0; i < list.size(); i++) {
                    if ("1".equals(list.get(i).getIsSelect())) {
                        pos = list.get(i).getName();
                        categoryId = i + 1 + "";
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("city", pos);
                intent.putExtra("d",categoryId);
                setResult(RESULT_OK ,intent);
                finish();
            }
        });
        helper = new VaryViewHelper(nslProvince);
        loadData(-1, false);
    }



    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Appends five fixed rows, with the first one preselected and each row typed "0" or "1", then
     * sets a new adapter. The parameters are not read.
     */
    private void loadData(int isFrist, boolean isShowDailog) {
        TuiGuangReqBean bean = new TuiGuangReqBean();
        bean.setName("北京");
        bean.setType("0");
        bean.setIsSelect("1");
        list.add(bean);
        TuiGuangReqBean bean1 = new TuiGuangReqBean();
        bean1.setName("天津");
        bean1.setType("0");
        bean1.setIsSelect("0");
        list.add(bean1);
        TuiGuangReqBean bean2 = new TuiGuangReqBean();
        bean2.setName("上海");
        bean2.setType("1");
        bean2.setIsSelect("0");
        list.add(bean2);
        TuiGuangReqBean bean3 = new TuiGuangReqBean();
        bean3.setName("深圳");
        bean3.setType("1");
        bean3.setIsSelect("0");
        list.add(bean3);
        TuiGuangReqBean bean4 = new TuiGuangReqBean();
        bean4.setName("广州");
        bean4.setType("1");
        bean4.setIsSelect("0");
        list.add(bean4);
        adapter = new TuiguangReqAdapter(list,this);
        nslProvince.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onClickReq(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsSelect("0");
        }
        list.get(position).setIsSelect("1");
        adapter.notifyDataSetChanged();
    }


    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            loadData(-1, false);
        }
    }
}
