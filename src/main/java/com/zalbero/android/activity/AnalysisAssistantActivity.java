/*
 * Lets the user pick an industry from a dropdown popup, and a promotion requirement and an area
 * from two picker screens. It then sends the requirement and area codes for analysis and hands the
 * returned figures to AnalysisResultActivity. The pickers report back through onActivityResult,
 * which fills the text views and stores the codes that startAnalys later sends. On a successful
 * reply the result screen opens and this one finishes.
 */
package com.zalbero.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.PopwindowAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.DownListBean;
import com.zalbero.android.core.manager.IAnalysisManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析助手
 */

public class AnalysisAssistantActivity extends BaseActivity{
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.tv_tuiguang_hangye)
    TextView tvTuiguangHangye;
    @Bind(R.id.tv_tuiguang_require)
    TextView tvTuiguangRequire;
    @Bind(R.id.tv_tuiguang_area)
    TextView tvTuiguangArea;
    @Bind(R.id.bt_start)
    Button btStart;
    @Bind(R.id.ll_require)
    LinearLayout llRequire;
    @Bind(R.id.ll_area)
    LinearLayout llArea;
    @Bind(R.id.ll_select_hangye)
    LinearLayout llHangye;
    @Bind(R.id.iv_select)
    ImageView ivSelect;
    /**
     * 下拉列表的显示和关闭
     */
    private LinearLayout downlist_lly;
    private List<DownListBean> downListBeens = new ArrayList<>();
    private Intent intent;
    private List<String> citysId = new ArrayList<>();
    private List<String> selectedCitys = new ArrayList<>();
    /**
     * Set from the area picker's "d" extra and sent as the area argument; null until a pick
     * returns with RESULT_OK.
     */
    private String areaCode;
    /**
     * Set from the requirement picker's "c" extra; startAnalys checks only the matching text view,
     * not this value.
     */
    private String requirementCode;

    @Override
    public int getLayout() {
        return R.layout.activity_analysis_assistant;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        /**
         * 初始化标题栏
         */
        titleBar.leftBack(this);
        titleBar.setTitle("分析助手");
        // The activity is registered as click listener for these four views, whose ids are the
        // cases handled in OnViewClick.
        downlist_lly= (LinearLayout) findViewById(R.id.fenxi_downlist_lly);
        downlist_lly.setOnClickListener(this);
        llRequire.setOnClickListener(this);
        llArea.setOnClickListener(this);
        btStart.setOnClickListener(this);

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.fenxi_downlist_lly:
                // The arrow points up while the popup is shown; the popup's dismiss listener turns
                // it back down.
                ivSelect.setImageResource(R.drawable.select_up);
                initPopWindow();

                break;
            case R.id.ll_require:
                intent = new Intent(this,TuiguangRequireActivity.class);
                // Request codes 2001 and 1001 are matched in onActivityResult to tell which picker
                // returned.
                startActivityForResult(intent,2001);
                break;
            case R.id.ll_area:
                intent = new Intent(this,SelectProvinceActivity.class);
                startActivityForResult(intent,1001);
                break;
            case R.id.bt_start:
                startAnalys();
                break;
        }
    }
    /**
     * Checks run in order: network first, then the industry, requirement and area text. The first
     * failure shows a toast and returns before any request is made. Only requirementCode and
     * areaCode are sent; the industry text is required here but not passed on.
     */
    private void startAnalys(){
        if(!NetworkUtil.isNetworkAvailable(this)){
            showToast("您的网络不可用！");
            return;
        }else if(StringUtils.isEmpty(tvTuiguangHangye.getText().toString())){
            showToast("请选择一个行业");
            return;
        }else if(StringUtils.isEmpty(tvTuiguangRequire.getText().toString())){
            showToast("请选择推广要求");
            return;
        }else if(StringUtils.isEmpty(tvTuiguangArea.getText().toString())){
            showToast("请选择推广区域");
            return;
        }
        // The progress dialog is hidden at the end of the callback on every path, including a JSON
        // parse error.
        CustomProgress.show(AnalysisAssistantActivity.this, "分析中...", true, null);
        ManagerProxy.getManager(IAnalysisManager.class).analysis(requirementCode, areaCode, new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A non-zero code goes to the generic network error toast. With code 0, the body's
                // errno must be the string "0" for success; otherwise its errmsg is shown.
                if(code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            // rst.e2 and rst.e3 travel as string extras of the same names. This
                            // screen then finishes, so going back skips it.
                            JSONObject rst = data.getJSONObject("rst");
                            String e2 = rst.getString("e2");
                            String e3 = rst.getString("e3");
                            Intent intent = new Intent(AnalysisAssistantActivity.this,AnalysisResultActivity.class);
                            intent.putExtra("e2", e2);
                            intent.putExtra("e3", e3);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        // A missing key or a wrong type in the reply lands here and is only
                        // logged, so the user sees no message.
                        e.printStackTrace();
                    }
                }else{
                    showNetErrorTost();

                }
                CustomProgress.hideProgress();
            }
        });


    }

    /**
     * 初始化PopWindow
     */
    private void initPopWindow() {
        // The popup and its list are rebuilt on every click, so no selection state is kept between
        // openings.
        View contentView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_select_hangye, null);
        contentView.setBackgroundColor(UIUtils.getColor(R.color.background_gray_two));
        final PopupWindow popupWindow=new PopupWindow(findViewById(R.id.ll_select_hangye), dp2px(162), dp2px(210));
        popupWindow.setContentView(contentView);
        ListView listView=(ListView) contentView.findViewById(com.easemob.redpacketui.R.id.list);
        final ArrayList<String> list= new ArrayList<>();
        list.add("金融类");
        list.add("社交类");
        list.add("旅游类");
        list.add("农产品");
        list.add("电商类");
        list.add("教育类");
        list.add("医疗类");
        list.add("餐饮类");
        list.add("环保类");
        list.add("交通类");
        PopwindowAdapter adapter=new PopwindowAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes the same list given to the adapter. Dismissing then
                // fires the listener below, which restores the arrow.
                tvTuiguangHangye.setText(list.get(i));
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSelect.setImageResource(R.drawable.select_down);

            }
        });
        // Being focusable lets the popup take input focus, so, for instance, the back key closes
        // it and triggers onDismiss.
        popupWindow.setFocusable(true);
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAsDropDown(llHangye);
    }


    /**
     * Multiplies by the screen density and adds 0.5 before truncating, so the result rounds to the
     * nearest pixel. For example, 210 dp at density 1.5 is 315.0, plus 0.5 is 315.5, giving 315.
     */
    public int dp2px(int dp) {
        float scale=getResources().getDisplayMetrics().density;
        return (int)(dp*scale+0.5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, such as a cancelled picker, leaves the previous text and
        // code untouched; unknown request codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1001:
                if(resultCode == Activity.RESULT_OK){
                    // The area picker returns the display text in "city" and the code in "d"; the
                    // requirement picker uses "requirements" and "c".
                    tvTuiguangArea.setText(data.getStringExtra("city"));
                    areaCode = data.getStringExtra("d");
                }
                break;
            case 2001:
                if(resultCode == Activity.RESULT_OK){
                    tvTuiguangRequire.setText(data.getStringExtra("requirements"));
                    requirementCode = data.getStringExtra("c");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks ManagerProxy to drop callbacks registered for this activity; the analysis callback
        // is constructed with this.
        ManagerProxy.removeAllCallbacks(this);
    }
}
