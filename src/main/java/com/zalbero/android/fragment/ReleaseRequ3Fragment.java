/*
 * Third step of the task posting form: a fragment that shows the requirement tags chosen for the
 * ReleaseRequireActivity's bean and lets the user change them. The working selection lives in
 * tagList. It is filled from the bean when editing an existing demand or when viewing read-only,
 * and it is replaced by the list returned from RequireAddTagActivity. setChooseTags turns it into
 * Tag views. saveData, called from outside, writes the ids in tagList onto the bean and refuses an
 * empty selection.
 */
package com.zalbero.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.ReleaseRequireActivity;
import com.zalbero.android.activity.RequireAddTagActivity;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.Tag;
import com.zalbero.android.core.model.require.RequireTagBean;
import com.zalbero.android.customView.tagView.SingleTagView;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布任务3
 */

public class ReleaseRequ3Fragment extends BaseFragment {
    @Bind(R.id.ll_add_new_Tag)
    LinearLayout ll_add_new_Tag;
    @Bind(R.id.require_choose_tagsShow)
    SingleTagView require_choose_tagsShow;
    /**
     * Host set in onAttach; the cast ties this fragment to ReleaseRequireActivity, whose bean is
     * both the source of loaded tags and the target of saveData.
     */
    private ReleaseRequireActivity activity;
    private final List<Tag> mReqTags = new ArrayList<>(); // 保存必填标签
    private final List<String> reqTitles = new ArrayList<>();
    private final List<Tag> mChooseReqTags = new ArrayList<>(); // 保存已选标签
    private final List<String> ChooseReqTitles = new ArrayList<>();
    /**
     * Current tag selection: the list sent to RequireAddTagActivity, replaced wholesale by its
     * result, and the source of the ids written in saveData.
     */
    private List<RequireTagBean> tagList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_release_require_third, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ReleaseRequireActivity) context;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // When editable, the add button gets the click listener, and the bean's tags are loaded
        // only for an existing demand (non-null demand id). Read-only mode always loads them and
        // hides the add button.
        if (activity.canClick) {
            ll_add_new_Tag.setOnClickListener(this);
            if (activity.getDemandid()!=null){
                loadTag();
            }
        } else {
            loadTag();
            ll_add_new_Tag.setVisibility(View.GONE);
        }
        setMustTags();
    }

    /**
     * 加载已选标签
     */
    private void loadTag() {
        // The bean's elements are copied into tagList, which stays a separate list, so later
        // clears and replacements of tagList leave the bean's list as it is.
        List<RequireTagBean> result = activity.getBean().getSetting();
        tagList.clear();
        tagList.addAll(result);
        setChooseTags(result);
    }


    public void setMustTags() {
        reqTitles.clear();
        reqTitles.add("联系方名称");
        reqTitles.add("联系方电话");
        reqTitles.add("场地地址");
        reqTitles.add("场地门头照");
        reqTitles.add("所在行业");

        mReqTags.clear();
        // Builds one Tag per fixed title, with ids 0 to 4 by position. The repeated setters leave
        // the last values, so the text color ends as c313131, at size 13, on the light gray
        // rounded background.
        for (int i = 0; i < reqTitles.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(reqTitles.get(i));
            tag.setTextResId(com.hyphenate.easeui.R.color.text_gray);
            tag.setChecked(false);
            tag.setId(i);
            tag.setTitle(reqTitles.get(i));
            tag.setChecked(false);
            tag.setBackgroundResId(R.drawable.round_corner_light_gray);
            tag.setTextResId(R.color.c313131);
            tag.setTextSize(13);
            mReqTags.add(tag);
        }
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_new_Tag:  //添加新的标签
                // Logs an analytics event, then passes the current selection as a Serializable
                // extra; the cast relies on tagList being the ArrayList it was created as.
                MobclickAgent.onEvent(getActivity(), "disanyetianjiayaoqiu");
                Intent intent = new Intent(getActivity(), RequireAddTagActivity.class);
                intent.putExtra("selectTags", (Serializable) tagList);
                startActivityForResult(intent, 1005);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1006 for request 1005 is taken; any other result, including a cancel,
        // keeps the current selection.
        if (requestCode == 1005 && resultCode == 1006) {
            List<RequireTagBean> result = (List<RequireTagBean>) data.getSerializableExtra("Tags");
            tagList.clear();
            tagList.addAll(result);
            setChooseTags(result);
        }
    }

    private void setChooseTags(List<RequireTagBean> result) {
        ChooseReqTitles.clear();
        for (RequireTagBean bean : result) {
            ChooseReqTitles.add(bean.getName_zh());
        }
        mChooseReqTags.clear();
        // Display tags get position ids 0 to n-1, not the RequireTagBean ids; the real ids stay in
        // tagList for saveData.
        for (int i = 0; i < ChooseReqTitles.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(ChooseReqTitles.get(i));
            tag.setTextResId(com.hyphenate.easeui.R.color.text_gray);
            tag.setChecked(false);
            tag.setId(i);
            tag.setTitle(ChooseReqTitles.get(i));
            tag.setChecked(false);
            tag.setBackgroundResId(R.drawable.round_corner_light_gray);
            tag.setTextResId(R.color.c313131);
            tag.setTextSize(13);
            mChooseReqTags.add(tag);
        }
        require_choose_tagsShow.setTags(mChooseReqTags);
    }

    public boolean saveData() {
        // Ids are copied in selection order, so tags with ids "3" and "7" become {"3", "7"} on the
        // bean. With no tags, nothing is written, and false is returned after the toast.
        if (tagList.size() > 0) {
            List<String> tagIds = new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                tagIds.add(tagList.get(i).getId());
            }
            String[] tags = tagIds.toArray(new String[tagIds.size()]);
            activity.getBean().setSetting_idstr(tags);
            return true;
        }
        showToast("请至少选择一个任务要求!");
        return false;
    }

}
