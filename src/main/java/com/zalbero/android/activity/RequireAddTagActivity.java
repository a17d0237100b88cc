/*
 * Shows every tag the server returns in a grid, pre-marks those the caller already chose, and
 * returns the tags the user checks. The chosen tags arrive as the serializable "selectTags" extra.
 * loadData compares each fetched tag's fid with them and sets matches' selected flag to "1" before
 * handing the list to the adapter. Pressing the add button collects checked grid cells by position
 * into result, then finishes with result code 1006 and a "Tags" extra.
 */
package com.zalbero.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.RequireChooseTagsAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.require.RequireTagBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollGridView;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.yituiyun.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <br>
 * 功能简述: 常用标签添加界面
 */
public class RequireAddTagActivity extends BaseActivity{

    RequireChooseTagsAdapter adapter;


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.nsg_require_chooseTags)
    NoScrollGridView gridView;

    @Bind(R.id.btn_addTag)
    Button btn_addTag;
    /**
     * Backs the adapter and is appended to, not replaced, on each load.
     */
    private List<RequireTagBean> list = new ArrayList<>();
    private List<RequireTagBean> result = new ArrayList<>();
    /**
     * Replaced by the intent extra in OnActCreate, and null when that extra is absent.
     */
    private List<RequireTagBean> selectTags = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_require_add_tag;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        titleBar.setTitle("添加标签");
        titleBar.leftBack(this);
        adapter = new RequireChooseTagsAdapter(this);
        gridView.setAdapter(adapter);
        // The activity itself is the button's listener, and OnViewClick dispatches on the button
        // id.
        btn_addTag.setOnClickListener(this);
        selectTags = (List<RequireTagBean>) getIntent().getSerializableExtra("selectTags");
        loadData();
    }


    private void loadData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        }
        ManagerProxy.getManager(ITaskManager.class).getAllTags(new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    if (data.optString("errno").equals("0")) {
                        JSONArray josnArray = data.optJSONArray("rst");
                        // A missing "rst" gives null here instead of an exception, since
                        // optJSONArray and optString are used.
                        List<RequireTagBean> objectList = josnArray == null ? null : FastJsonUtils.getObjectsList(josnArray.toString(), RequireTagBean.class);
                        if (objectList!= null && objectList.size()>0){
                            // Marks by fid. For example, fetched fids a, b, c against a selection
                            // of b marks only b. With a null or empty selectTags, nothing is
                            // marked.
                            for (int i = 0 ;i < objectList.size() ;i ++){
                                if (selectTags!= null && selectTags.size()>0){
                                    for (int j= 0 ;j <selectTags.size(); j ++){
                                        if (objectList.get(i).getFid().equals(selectTags.get(j).getFid())){
                                            objectList.get(i).setIsSeleted("1");
                                        }
                                    }
                                }
                            }
                        }
                        if (objectList != null) {
                            list.addAll(objectList);
                        }
                        // Called even when nothing parsed, so the grid shows whatever list already
                        // holds.
                        adapter.setList(list);
                    }
                } else {
                    showNetErrorTost();
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_addTag:
                getTags();
                break;
        }
    }

    private void getTags() {
        // Grid child i is read as list item i, and only children currently in the grid are
        // checked. Each child is expected to contain a CheckBox with that id.
        for (int i=0;i<gridView.getChildCount();i++){
            CheckBox cb= (CheckBox) gridView.getChildAt(i).findViewById(com.zalbero.android.net.R.id.checkbox);
            if (cb.isChecked()){
                result.add(list.get(i));
            }
        }
        Intent intent=new Intent();
        intent.putExtra("Tags", (Serializable) result);
        // The caller reads result code 1006 and the "Tags" extra. The cast holds because result is
        // an ArrayList, which is Serializable.
        setResult(1006,intent);
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }
}
