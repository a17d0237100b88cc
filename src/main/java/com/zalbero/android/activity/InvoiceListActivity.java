/*
 * Shows the current user's invoice items from the financial manager in a pull-to-refresh list. The
 * user can tick items one by one or all at once, and the money total for the ticked items is shown
 * below the list. getData loads the list, fills the adapter and switches between the loading,
 * empty, data and error views. The choose-all box and item clicks both change the adapter's
 * selection and then call setMoneyText. The two apply buttons send the selected ids and the total
 * to InvoiceDetailActivity, and a RESULT_OK from that screen reloads the list.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.android.adapter.InvoiceListAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.Invoice;
import com.zalbero.android.core.manager.IFinacialManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code for InvoiceDetailActivity, matched in onActivityResult to decide whether to
     * reload.
     */
    private static final int REQUEST_APPLY_CODE = 123;
    private EaseTitleBar titleBar;
    private LinearLayout llChooseAll, llFooter;
    private TextView tvMoney;
    private NoScrollListView list;
    private PullToRefreshScrollView pullScrollView;

    private CheckBox cbChooseAll;
    private Button btnNormal, btnSpecial;

    private InvoiceListAdapter adapter;

    private VaryViewHelper viewHelper;

    // false while the "choose all" box is updated from item clicks
    private boolean handleChooseAllChanger = true;

    @Override
    public int getLayout() {
        return R.layout.activity_invoice_list;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        llChooseAll = (LinearLayout) findViewById(R.id.ll_choose_all);
        llFooter = (LinearLayout) findViewById(R.id.ll_footer);
        tvMoney = (TextView) findViewById(R.id.tv_sum_num);
        cbChooseAll = (CheckBox) findViewById(R.id.cb_choose_all);
        pullScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_scroll_view);

        list = (NoScrollListView) findViewById(R.id.list);
        btnSpecial = (Button) findViewById(R.id.btn_special);
        btnNormal = (Button) findViewById(R.id.btn_normal);

        btnSpecial.setOnClickListener(this);
        btnNormal.setOnClickListener(this);

        titleBar.leftBack(this);
        titleBar.setTitle("开票信息");

        titleBar.setRightText("开票历史");
        titleBar.setRightTextClickListener(this);

        adapter = new InvoiceListAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // Acts only on user toggles: it selects or clears every item in the adapter and then
        // refreshes the total. While handleChooseAllChanger is false, the change comes from
        // onItemClick and is ignored here.
        cbChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(handleChooseAllChanger){
                    adapter.selectedAll(isChecked);
                    setMoneyText();
                }
            }
        });

        initRefresh(pullScrollView);
        // Pull-down only: the up callback is empty, and getInvoiceList takes no page, so each load
        // replaces the whole list.
        pullScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Passing false keeps the current view during a pull instead of switching to the
                // loading view.
                getData(false);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {

            }

        });


        viewHelper = new VaryViewHelper(pullScrollView);

        // Shows the adapter's total before the first response arrives, so the footer is never
        // blank.
        setMoneyText();
        getData(true);
    }

    private void getData(boolean isShowLoading) {
        // If the box was checked, this also runs the listener above, which clears the adapter's
        // selection and resets the total.
        cbChooseAll.setChecked(false);//重新加载数据，取消全选
        if(isShowLoading){
            viewHelper.showLoadingView();
        }
        // Falls back to "0" when no USERID has been stored.
        String userId = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERID","0");
        ManagerProxy.getManager(IFinacialManager.class).getInvoiceList(userId, new IOperateCallback<JSONObject>(this){
            @Override
            public void onResult(int code, String msgCode, JSONObject data) {
                // A code of 0 means a response arrived. An errno of "0" in the body marks success,
                // and "rst" then holds the Invoice array.
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            List<Invoice> ll = FastJsonUtils.getObjectsList(data.getString("rst"), Invoice.class);
                            adapter.setData(ll);
                            setMoneyText();
                            // An empty list hides the choose-all row and the footer, so the apply
                            // buttons cannot be pressed with nothing to pick.
                            if(ll.size()<=0){
                                viewHelper.showEmptyView();
                                llChooseAll.setVisibility(View.GONE);
                                llFooter.setVisibility(View.GONE);
                            }else{
                                viewHelper.showDataView();
                                llChooseAll.setVisibility(View.VISIBLE);
                                llFooter.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast(data.getJSONObject("errmsg").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        viewHelper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData(true);
                            }
                        });
                    }
                } else {
                    showNetErrorTost();
                    viewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData(true);
                        }
                    });
                }
                // Runs after every outcome, so both the progress dialog and the pull header are
                // always closed.
                CustomProgress.hideProgress();
                pullScrollView.onRefreshComplete();
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_special :
                // An empty id string means nothing is selected, and the request is then blocked
                // with a toast.
                String idsSpecial = adapter.listSelectedIdsString();
                if (TextUtils.isEmpty(idsSpecial)) {
                    showToast("至少选择一个");
                } else {
                    String money = tvMoney.getText().toString();
                    // Drops the last character of the total text, which is the unit suffix added
                    // by setMoneyText. For example, "12.5元" becomes "12.5".
                    InvoiceDetailActivity.starForResult(this, REQUEST_APPLY_CODE, InvoiceDetailActivity.TYPE_SPECIAL, money.substring(0, money.length() - 1), idsSpecial);
                }
                break;
            case R.id.btn_normal :
                String idsNormal = adapter.listSelectedIdsString();
                if (TextUtils.isEmpty(idsNormal)) {
                    showToast("至少选择一个");
                } else {
                    String money = tvMoney.getText().toString();
                    InvoiceDetailActivity.starForResult(this, REQUEST_APPLY_CODE, InvoiceDetailActivity.TYPE_NORMAL, money.substring(0, money.length() - 1), idsNormal);
                }
                break;
            // The title bar's right text opens the invoice history.
            case R.id.right_Text_layout :
                startActivity(InvoiceHistoryActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles one item, then syncs the choose-all box. The flag is cleared first so that
        // setChecked does not run selectedAll. Otherwise, unticking one item in a fully selected
        // list would uncheck the box and clear every item.
        adapter.changeSelected(position);
        handleChooseAllChanger = false;
        cbChooseAll.setChecked(adapter.isSelectedAll());
        setMoneyText();
        handleChooseAllChanger = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen reports RESULT_OK.
        if (requestCode == REQUEST_APPLY_CODE && resultCode == RESULT_OK) {
            getData(true);
        }
    }

    private void setMoneyText() {
        double sum = adapter.getSelectedMoneySum();
        // The double is concatenated as is; for example, 12.5 gives "12.5元". The span from 0 to
        // length−1 colours the number but leaves the final unit character uncoloured.
        SpannableStringBuilder ssb = new SpannableStringBuilder(sum + "元");
        ssb.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this,R.color.cff9f4a)),
                0, ssb.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMoney.setText(ssb);
    }

    @Override
    protected void onDestroy() {
        // Hides any open progress dialog before the activity is torn down.
        CustomProgress.hideProgress();
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);//取消所有接口回调
    }
}
