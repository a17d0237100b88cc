/*
 * Lets the user search other users by keyword, open a nearby screen and open a detail screen for a
 * tapped result. OnActCreate binds the views, reads USERTYPE from preferences and wires the Enter
 * key, the search button, the nearby row and list item clicks. Both search paths trim the text,
 * reject empty input with a toast and call getuserInfos, whose callback fills userList and the
 * adapter. userType is read once at creation and decides the nearby label, which nearby screen
 * opens and which detail screen a result opens. onDestroy removes the callbacks this activity
 * registered with ManagerProxy.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.SearchPepleAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.NearlyPeoPleBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.IUserManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendsClassActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.et_message_search)
    EditText etMessageSearch;
    @Bind(R.id.tv_searchbutton)
    TextView tvSearchbutton;
    //附近的人/附近的企业
    @Bind(R.id.ll_nearlypeples)
    LinearLayout llNearlypeples;
    @Bind(R.id.activity_add_friends_class)
    LinearLayout activityAddFriendsClass;
    @Bind(R.id.listview_searchadd)
    ListView listView;
    @Bind(R.id.tv_near_addFriends)
    TextView nearly;
    /**
     * Switches listView between data, empty and error states according to each search result.
     */
    private VaryViewHelper varyViewHelper;
    private SearchPepleAdapter adapter;
    /**
     * Backs item clicks: a tap at a position reads userList.get(position), so this list must match
     * what the adapter shows. getuserInfos hands this same list to the adapter.
     */
    private List<NearlyPeoPleBean> userList;
    /**
     * Comes from the USERTYPE preference with default "0". The value "5" selects
     * NearCompanysActivity and Compamy_InfoDetailActivity; any other value selects
     * NearlyPepleAddBDActivity and BD_InfoDetailActivity.
     */
    private String userType;

    @Override
    public int getLayout() {
        return R.layout.activity_add_friends_class;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before anything below, because every following step uses the bound view fields,
        // which are null until binding.
        ButterKnife.bind(this);
        userType = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0");
        userList = new ArrayList<>();
        userList.clear();
        titleBar.setTitle("添加好友");
        titleBar.leftBack(this);
        varyViewHelper = new VaryViewHelper(listView);
        adapter = new SearchPepleAdapter();
        listView.setAdapter(adapter);
        etMessageSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMessageSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter is consumed by returning true. Other keys return false, so the
                // EditText still handles normal typing.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard();//隐藏键盘
                    if (TextUtils.isEmpty(etMessageSearch.getText().toString().trim())) {
                        showToast("请输入搜索内容！");
                    } else {
                        // Whitespace-only input is empty after trim: "  " shows the toast and
                        // sends no request.
                        String keyword = etMessageSearch.getText().toString().trim();
                        getuserInfos(keyword, true);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Both listeners are this activity, and OnViewClick dispatches on the clicked view's id.
        tvSearchbutton.setOnClickListener(this);
        llNearlypeples.setOnClickListener(this);
        //判断暴单身还是企业给控制台改变文字
        if ("5".equals(userType)) {
            nearly.setText("附近的企业");
        } else {
            nearly.setText("附近的人");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes userList directly, and the clicked user's uid is passed to
                // the detail screen as the "uid" extra.
                if ("5".equals(userType)) {
                    Intent intent = new Intent(AddFriendsClassActivity.this, Compamy_InfoDetailActivity.class);
                    intent.putExtra("uid", userList.get(position).getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("uid", userList.get(position).getUid());
                    intent.setClass(AddFriendsClassActivity.this, BD_InfoDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void OnViewClick(View v) {
        // An id other than these two matches no case, so nothing happens.
        switch (v.getId()) {
            case R.id.tv_searchbutton:
                //搜索暴单
                if (TextUtils.isEmpty(etMessageSearch.getText().toString().trim())) {
                    showToast("请输入搜索内容！");
                } else {
                    getuserInfos(etMessageSearch.getText().toString().trim(), true);
                }
                break;
            case R.id.ll_nearlypeples:
                //附近的人/附近的企业
                if ("5".equals(userType)) {
                    Intent nearly = new Intent(AddFriendsClassActivity.this, NearCompanysActivity.class);
                    startActivity(nearly);

                } else {
                    Intent nearly = new Intent(AddFriendsClassActivity.this, NearlyPepleAddBDActivity.class);
                    startActivity(nearly);
                }


                break;
        }
    }

    /**
     * Sends the logged-in USERID (default "0") and userType along with the trimmed query as
     * keyword.
     */
    private void getuserInfos(String keyword, boolean isDialog) {
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        // The callback is created with this activity, the same object that onDestroy passes to
        // removeAllCallbacks.
        ManagerProxy.getManager(IUserManager.class).searchUser(uid, userType, keyword, new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // Code 0 means the call itself succeeded. The body then carries its own errno:
                // only "0" is read as results, and any other value shows errmsg as a toast.
                if (code == 0) {
                    try {
                        if (data.getString("errno").equals("0")) {
                            List<NearlyPeoPleBean> users = FastJsonUtils.getObjectsList(data.getString("rst"), NearlyPeoPleBean.class);
                            // A null or empty list shows the empty view and leaves userList and
                            // the adapter as they were. A non-empty list replaces userList's
                            // contents in place before it goes to the adapter, with USERTYPE read
                            // again from preferences.
                            if (users != null && users.size() > 0) {
                                userList.clear();
                                userList.addAll(users);
                                varyViewHelper.showDataView();
                                adapter.setList(userList, Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0"));
                            } else {
                                varyViewHelper.showEmptyView();
                            }
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (JSONException e) {
                        // A missing errno, rst or errmsg key ends up here and is only logged, so
                        // the view keeps its previous state.
                        Log.e(TAG, "getParamJSONObiect JSONException", e);
                    }


                } else {
                    // Any non-zero code shows the error view.
                    varyViewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's pending callbacks, matching the this passed to each
        // IOperateCallback in getuserInfos.
        ManagerProxy.removeAllCallbacks(this);

    }


}
