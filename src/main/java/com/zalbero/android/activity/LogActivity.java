/*
 * Lists the user's log entries from the account manager page by page. Pull-down reloads, pull-up
 * appends the next page, and a drop-down popup sets a date range. Every load goes through
 * getLogListData, which stores its dates in lastStartTime and lastEndTime so that later pages use
 * the same range, and appends results to logList, which the adapter shows. The query type is "2"
 * when a flagType extra was passed in and "1" otherwise, and the same flagType is forwarded to
 * UploadLogActivity. The add button stays hidden until a load succeeds.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbero.android.adapter.LogListAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.LogListBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.bigkoo.pickerview.TimePickerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的日志
 */
public class LogActivity extends BaseActivity {

    private TimePickerView pickerView;//时间选择控件
    private ImageView add_log;
    private NoScrollListView listView;
    private List<LogListBean> logList;
    private LogListAdapter adapter ;
    private PullToRefreshScrollView scrollView;
    /**
     * Set back to 1 on every reload and incremented by each pull-up.
     */
    private int page = 1; //默认查 第一页数据
    private LinearLayout helperView;
    private VaryViewHelper viewHelper;
    private PopupWindow popupWindow;
    private TextView time1 , time2;
    /**
     * Tells the picker callback which popup field to fill: "1" fills time1 (start), "2" fills
     * time2 (end).
     */
    private String type = "1";
    private EaseTitleBar titleBar;
    /**
     * Request code for UploadLogActivity, matched together with result code 49 in
     * onActivityResult.
     */
    private int flagCode = 33;
    private String flagType;  //非空时按类型"2"查询
    /**
     * Dates of the most recent request, reused by pull-up so the next page stays in the same
     * range.
     */
    private String lastStartTime = "", lastEndTime = "";


    public int getLayout() {
        return R.layout.activity_log;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar = (EaseTitleBar) findViewById(R.id.log1_title_bar);
        titleBar.setTitle("我的日志");
        titleBar.leftBack(this);
        titleBar.setRightImageResource(R.drawable.time_select);
        // Read before any load, because every request picks its type from it.
        flagType = getIntent().getStringExtra("flagType");
        //时间选择控件
        initTimePicker();
        //右上角 日期选择 pop
        initPopWindow();
        // Toggles the popup. Opening it dims the window to 0.8 alpha and disables the add button,
        // and the dismiss listener restores both.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v);
                    final WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.8f;
                    getWindow().setAttributes(lp);
                    add_log.setClickable(false);
                }
            }
        });
        initView();
    }

    /**
     * pop 日期选择
     */
    private void initPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.time_select_popwindow_layout,null);
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(150),true);
        time1 = (TextView) view.findViewById(R.id.time1);
        time2 = (TextView) view.findViewById(R.id.time2);
        TextView select_btn = (TextView) view.findViewById(R.id.select_btn);

        // Both fields start at today's date in yyyy-MM-dd form.
        time1.setText(getTime(new Date()));
        time2.setText(getTime(new Date()));

        popupWindow.setContentView(view);
        popupWindow.setFocusable(false);
        // A background drawable set together with setOutsideTouchable lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Clears the list and loads page 1 for the chosen range. getLogListData stores these
        // dates, so later pull-ups continue in the same range.
        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first because getLogListData appends to logList rather than replacing
                // it.
                logList.clear();
                page = 1;
                if (!TextUtils.isEmpty(flagType)) {
                    getLogListData(false, page, time1.getText().toString(), time2.getText().toString(), "2");
                } else {
                    getLogListData(false, page, time1.getText().toString(), time2.getText().toString(), "1");
                }
                popupWindow.dismiss();
            }
        });

        time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks time1 as the field that the picker's selection will fill.
                type = "1";
                pickerView.show();
            }
        });

        time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks time2 as the field that the picker's selection will fill.
                type = "2";
                pickerView.show();
            }
        });


        // Runs on every dismiss: an outside touch, the search button or the title bar toggle.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                add_log.setClickable(true);
            }
        });
    }


    private void initView() {
        add_log = (ImageView) findViewById(R.id.add_log);
        listView = (NoScrollListView) findViewById(R.id.log_listview);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.log_scroll);
        helperView = (LinearLayout) findViewById(R.id.log_helperview);
        viewHelper = new VaryViewHelper(scrollView);
        logList = new ArrayList<>();


        add_log.setOnClickListener(this);
        // Shown only after the first successful response, in getLogListData.
        add_log.setVisibility(View.GONE);

        adapter = new LogListAdapter();

        listView.setAdapter(adapter);
        //下拉刷新
        initRefresh(scrollView);
        // Pull-down reloads page 1 with empty dates, dropping a date range chosen in the popup.
        // Pull-up appends the next page using the dates of the last request.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                logList.clear();
                // Notifies the adapter so the old rows disappear while the reload is pending.
                adapter.notifyDataSetChanged();
                page = 1;
                if (!TextUtils.isEmpty(flagType)) {
                    getLogListData(false, page, "", "", "2");
                } else {
                    getLogListData(false, page, "", "", "1");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request, and the stored dates keep the range.
                page ++;
                if (!TextUtils.isEmpty(flagType)) {
                    getLogListData(true, page, lastStartTime, lastEndTime, "2");
                } else {
                    getLogListData(true, page, lastStartTime, lastEndTime, "1");
                }
            }
        });

        //默认进入页面加载数据
        logList.clear();
        // The first load is page 1 with empty dates, which means no range is applied.
        if (!TextUtils.isEmpty(flagType)) {
            getLogListData(false, page, "", "", "2");
        } else {
            getLogListData(false, page, "", "", "1");
        }
        //listview item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (logList != null && logList.size() >= 0) {
                    Bundle bundle = new Bundle();
                    // Passes the clicked entry, serialized under "bean" with type "1", plus
                    // flagType, to UploadLogActivity. It is not started for a result, so returning
                    // from it does not reload the list.
                    bundle.putSerializable("bean", (Serializable) logList.get(position));
                    Intent intent = new Intent(LogActivity.this,UploadLogActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("type","1");
                    intent.putExtra("flagType", flagType);
                    startActivity(intent);
                }
            }

        });
    }


    public void OnViewClick(View v) {
        switch(v.getId()){
            case R.id.add_log:
                Intent add = new Intent(LogActivity.this, UploadLogActivity.class);
                add.putExtra("flagType", flagType);
                // Started for a result so that a return with code 49 reloads page one.
                startActivityForResult(add, flagCode);
                break;
        }
    }



    /**
     * 获取日志列表
     */
    private void getLogListData(final boolean showdialog, final int page,final String startTime,
                                final String endTime,final String mtype) {
        // Recorded before the request, so a pull-up after a failed request still reuses these
        // dates.
        lastStartTime = startTime;
        lastEndTime = endTime;
        // Only the first page swaps in the loading view; later pages keep the rows already shown.
        if (page == 1) {
            viewHelper.showLoadingView();
        }
        ManagerProxy.getManager(IAccountManager.class).logList(page,startTime,endTime,mtype, new IOperateCallback<JSONObject>(LogActivity.this) {
            @Override
            public void onResult(int status, final String
                    msgCode, JSONObject data) {
                // A status of 0 means a response arrived. An errno of "0" marks success, and "rst"
                // holds the LogListBean array.
                if (status == 0) {
                    try {
                        Log.i("日志","rizh:"+data);
                        if (data.getString("errno").equals("0")) {
                            viewHelper.showDataView();
                            add_log.setVisibility(View.VISIBLE);
                            if (data.getString("rst") != null) {
                                List<LogListBean> dataList = FastJsonUtils.getObjectsList(data.getString("rst"),LogListBean.class);
                                if (dataList != null && dataList.size() >= 0) {
                                    // Appends the page to the accumulated list and hands that list
                                    // to the adapter again.
                                    logList.addAll(dataList);
                                    adapter.setList(logList);
                                    // Both lists empty means there are no entries at all, so the
                                    // empty view is shown. A non-empty list with an empty page
                                    // means the end was reached; for example, page 3 returning []
                                    // after 20 rows shows the "no more data" toast.
                                    if(logList.size() == 0 && dataList.size() == 0) {
                                        viewHelper.showEmptyView();
                                    } else if (logList.size() > 0 && dataList.size() == 0) {
                                        showToast("没有更多数据了");
                                    }
                                } else {
                                    // A null parse result shows the empty view only on page 1; on
                                    // later pages the existing rows stay.
                                    if (page == 1) {
                                        viewHelper.showEmptyView();
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(data.getString("errmsg"));
                            // Later pages keep their rows on a server error; only page 1 is
                            // replaced by the retry view.
                            if (page == 1) {
                                showRetryView(showdialog, page, startTime, endTime, mtype);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("日志", "json exception:" + e.getMessage());
                        if (page == 1) {
                            showRetryView(showdialog, page, startTime, endTime, mtype);
                        }
                    }
                    scrollView.onRefreshComplete();
                } else {
                    // Hides the add button and shows the error view, whose retry repeats the same
                    // request with the same page and dates.
                    add_log.setVisibility(View.GONE);
                    viewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getLogListData(showdialog,page,startTime,endTime,mtype);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the error view with a retry that repeats getLogListData using exactly these arguments.
     */
    private void showRetryView(final boolean showdialog, final int page, final String startTime,
                               final String endTime, final String mtype) {
        viewHelper.showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLogListData(showdialog, page, startTime, endTime, mtype);
            }
        });
    }

    /**
     * 格式化时间 yyyy-MM-dd
     */
    public static String getTime(Date date) {
        // Creates a new formatter on each call, using the default locale and time zone. Its output
        // is the same text the popup fields hold and send as dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initTimePicker() {
        // Day-precision picker shared by both popup date fields; the type field decides which one
        // it fills.
        pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        //范围为过去一百年
        pickerView.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        pickerView.setTime(new Date());
        pickerView.setCancelable(true);
        // Cyclic wheels wrap around, for example from the last day of a month back to the first.
        pickerView.setCyclic(true);
        //时间选择后回调
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Any type other than "1" writes to the end date field.
                if ("1".equals(type)) {
                    time1.setText(LogActivity.getTime(date));
                } else {
                    time2.setText(LogActivity.getTime(date));
                }
                pickerView.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 49 from the upload screen triggers a reload. That reload goes to page 1
        // with no dates, so it drops any range chosen in the popup.
        if (requestCode == flagCode && resultCode == 49) {
            page = 1;
            logList.clear();
            if (!TextUtils.isEmpty(flagType)) {
                getLogListData(false, page, "", "", "2");
            } else {
                getLogListData(false, page, "", "", "1");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);//取消所有接口回调
    }
}
