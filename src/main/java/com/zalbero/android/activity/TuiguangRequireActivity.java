/*
 * Lets the user pick one promotion requirement at a time from seven fixed entries and returns it
 * to the caller. OnActCreate binds views with ButterKnife, makes the title bar's right text a
 * confirm button, builds the list with the first entry preselected and attaches
 * TuiguangReqAdapter, which reports taps through onClickReq. Confirming sets RESULT_OK with the
 * selected name under "requirements" and its 1-based position under "c", then finishes.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.TuiguangReqAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.TuiGuangReqBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

public class TuiguangRequireActivity extends BaseActivity implements TuiguangReqAdapter.OnClickReqListener{

    /**
     * Package-visible so the generated ViewBinder can assign it.
     */
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.nsl_tuiguang_requirements)
    NoScrollListView nslTuiguangRequirements;
    private TuiguangReqAdapter adapter;
    private List<TuiGuangReqBean> list=new ArrayList<>();
    @Override
    public int getLayout() {
        return R.layout.activity_tuiguang_requirements;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("推广要求");
        titleBar.setRightText("确定");
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans for the entry whose isSelect is "1". If several were marked, the last one
                // wins; if none are, both extras stay empty strings. Picking the third entry, for
                // example, yields its name and c "3".
                String requirements = "";
                String c= "";
                for (int i = 0; i < list.size(); i++) {
                    if ("1".equals(list.get(i).getIsSelect())) {
                        requirements = list.get(i).getName();
                        c=(i+1)+"";
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("requirements", requirements);
                intent.putExtra("c",c);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        initView();

        // List order defines the 1-based codes returned in c, so reordering changes what callers
        // receive. The first entry starts selected, so confirming without any tap returns it.
        TuiGuangReqBean tuiGuangReqBean1 = new TuiGuangReqBean();
        tuiGuangReqBean1.setName("APP下载注册");
        tuiGuangReqBean1.setType("0");
        tuiGuangReqBean1.setIsSelect("1");
        list.add(tuiGuangReqBean1);
        TuiGuangReqBean tuiGuangReqBean2 = new TuiGuangReqBean();
        tuiGuangReqBean2.setName("微信公众号专注");
        tuiGuangReqBean2.setType("0");
        tuiGuangReqBean2.setIsSelect("0");
        list.add(tuiGuangReqBean2);
        TuiGuangReqBean tuiGuangReqBean3 = new TuiGuangReqBean();
        tuiGuangReqBean3.setName("产品商家入驻推广");
        tuiGuangReqBean3.setType("1");
        tuiGuangReqBean3.setIsSelect("0");
        list.add(tuiGuangReqBean3);
        TuiGuangReqBean tuiGuangReqBean4 = new TuiGuangReqBean();
        tuiGuangReqBean4.setName("校园赛事、演出等推广");
        tuiGuangReqBean4.setType("1");
        tuiGuangReqBean4.setIsSelect("0");
        list.add(tuiGuangReqBean4);
        TuiGuangReqBean tuiGuangReqBean5 = new TuiGuangReqBean();
        tuiGuangReqBean5.setName("项目管理分析运营");
        tuiGuangReqBean5.setType("1");
        tuiGuangReqBean5.setIsSelect("0");
        list.add(tuiGuangReqBean5);
        TuiGuangReqBean tuiGuangReqBean6 = new TuiGuangReqBean();
        tuiGuangReqBean6.setName("活动方案策划执行");
        tuiGuangReqBean6.setType("1");
        tuiGuangReqBean6.setIsSelect("0");
        list.add(tuiGuangReqBean6);
        TuiGuangReqBean tuiGuangReqBean7 = new TuiGuangReqBean();
        tuiGuangReqBean7.setName("产品直销");
        tuiGuangReqBean7.setType("1");
        tuiGuangReqBean7.setIsSelect("0");
        list.add(tuiGuangReqBean7);

        // The adapter receives this activity as its OnClickReqListener.
        adapter=new TuiguangReqAdapter(list,this);
        nslTuiguangRequirements.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initView() {

    }


    @Override
    public void OnViewClick(View view) {

    }

    @Override
    public void onClickReq(int position) {
        // Every flag is cleared before position is marked, which keeps the selection to one entry;
        // position is used directly as an index into list.
        for (int i=0;i<list.size();i++){
            list.get(i).setIsSelect("0");
        }
        list.get(position).setIsSelect("1");
        adapter.notifyDataSetChanged();
    }
}
