/*
 * Shows the nodes of one demand in a pull-to-refresh list, fetching them page by page from the
 * task manager and sending taps to an upload or detail screen. OnActCreate reads demandid and
 * taskType from the arguments, builds the list and adapter, then asks for page 1. Pull-down,
 * showing the fragment again and the result code 10086 from a launched screen each restart at page
 * 1, while pull-up asks for the next page. Each response merges into nodeLists, which the adapter,
 * the item click handler and clickLookDetail all index by position.
 */
package com.zalbero.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.NodeDetailActivity;
import com.zalbero.android.activity.UploadNodeActivity;
import com.zalbero.android.adapter.TaskNodeAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.TaskNodeBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotesListFragment extends BaseFragment implements TaskNodeAdapter.clickListener {
    /**
     * Sent with every node request.
     */
    private String demandid;
    private VaryViewHelper viewHelper;
    @Bind(R.id.listVIew_noteList)
    NoScrollListView listView;
    @Bind(R.id.pull_scroll_noteList)
    PullToRefreshScrollView scrollView;
    private TaskNodeAdapter adapter;
    /**
     * Passed to the adapter and checked on taps: for "2" or "3", nodes with status "0" show audit
     * details instead of opening the upload screen.
     */
    private String taskType;
    private List<TaskNodeBean> nodeLists;
    /**
     * Last page asked for by pull-up; a failed later page steps it back.
     */
    private int page = 1;
    private String getImgs;
    private String getTexts;
    private String getSetting;
    private String getPayType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_notes_list, null);
        // Binding fills listView and scrollView, which initList needs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, the list is emptied and reloaded from page 1 so old nodes are not
        // kept.
        if (!hidden) {
            page = 1;
            nodeLists.clear();
            getNodeList(1, false, 1);
        }

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        demandid = getArguments().getString("demandid");
        taskType = getArguments().getString("taskType");
        initList();
        getNodeList(1, false, 1);
    }

    private void initList() {
        initRefresh(scrollView);
        // BOTH enables pull-down refresh and pull-up paging, which are handled by the listener
        // below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Switches the area around listView between the loading, data, empty and error views.
        viewHelper = new VaryViewHelper(listView);
        nodeLists = new ArrayList();
        nodeLists.clear();
        adapter = new TaskNodeAdapter(this, taskType);
        listView.setAdapter(adapter);


        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The list is cleared and the adapter notified before the request, so old rows
                // vanish at once; -2 skips the loading view.
                page = 1;
                nodeLists.clear();
                adapter.notifyDataSetChanged();
                getNodeList(-2, true, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request; the failure branch lowers it again if the
                // page cannot be loaded.
                page += 1;
                getNodeList(-2, true, page);
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * isFrist of -1 shows the loading view first. The page parameter hides the field, so the
     * callback judges the reply by the page it asked for, not the field's current value.
     */
    private void getNodeList(final int isFrist, final boolean isDialog, final int page) {
        if (-1 == isFrist) {
            viewHelper.showLoadingView();
        }
        // The user id comes from preferences with "0" as default. The callback is tied to this
        // fragment, so onDestroyView can drop it.
        ManagerProxy.getManager(ITaskManager.class).getNode(Preference.getYtAppPreferenceInstance(getActivity().getApplicationContext()).getString("USERID", "0"), demandid, String.valueOf(page),
                new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        // A code of 0 means the call returned; errno inside the JSON then decides
                        // whether rst holds nodes or errmsg is shown.
                        if (code == 0) {
                            viewHelper.showDataView();

                            try {
                                if (data.getString("errno").equals("0")) {

                                    List<TaskNodeBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), TaskNodeBean.class);
                                    if (null != ll) {
                                        // Page 1 replaces the list and later pages append: ten
                                        // nodes on page 2 after ten from page 1 give twenty.
                                        if (page == 1) {
                                            nodeLists.clear();
                                        }
                                        nodeLists.addAll(ll);
                                        adapter.setList(nodeLists);
                                        // The empty view appears only when both this page and the
                                        // merged list are empty; an empty later page with nodes
                                        // already shown gives a toast instead.
                                        if (nodeLists != null && nodeLists.size() == 0 &&
                                                ll.size() == 0) {
                                            viewHelper.showEmptyView();
                                        } else if (nodeLists != null && nodeLists.size() != 0
                                                && ll.size() == 0 && page > 1) {
                                            showToast("没有更多数据了");
                                        }
                                    } else {
                                        // When rst cannot be parsed into a list, only page 1 shows
                                        // the empty view.
                                        if (page == 1) {
                                            viewHelper.showEmptyView();

                                        }
                                    }

                                } else {
                                    showToast(data.getString("errmsg"));
                                }

                            } catch (Exception e) {
                                // A malformed response is only logged; the refresh still completes
                                // below.
                                e.printStackTrace();
                            }
                        } else {
                            // If pull-up moved the field from 2 to 3 and page 3 fails, the field
                            // returns to 2, so the next pull-up asks for 3 again. If the field has
                            // moved on since this request, it is left alone.
                            if (page > 1 && NotesListFragment.this.page == page) {
                                NotesListFragment.this.page = page - 1;
                            }
                            // Only a failed first page is replaced by the error view, whose retry
                            // repeats the same call.
                            if (page == 1) {
                                viewHelper.showErrorView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getNodeList(isFrist, isDialog, page);
                                    }
                                });
                            }
                        }
                        // Stops the pull animation whatever the outcome.
                        scrollView.onRefreshComplete();
                        // The listener is set again after each response. It reads nodeLists when
                        // tapped, so the position always matches the current list.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view,
                                                    final int i, long l) {
                                Intent intent = new Intent();
                                intent.putExtra("nodeid", nodeLists.get(i).getNodeid());
                                intent.putExtra("address", nodeLists.get(i).getAddress());
                                intent.putExtra("status", nodeLists.get(i).getStatus());

                                // Status "0" opens the upload screen unless taskType is "2" or
                                // "3", where the tap does nothing. "1" falls through to "2" and
                                // "3", which open the detail screen, and "4" opens the upload
                                // screen.
                                switch (nodeLists.get(i).getStatus()) {
                                    case "0":
                                        if ("2".equals(taskType) || "3".equals(taskType)) {
                                            return;
                                        } else {
                                            intent
                                                    .setClass(getActivity(), UploadNodeActivity.class);
                                        }

                                        break;
                                    case "1":

                                    case "2":
                                    case "3":
                                        intent.setClass(getActivity(), NodeDetailActivity.class);

                                        break;
                                    case "4":
                                        intent
                                                .setClass(getActivity(), UploadNodeActivity.class);
                                        break;
                                    default:
                                        break;

                                }
                                // The request code 19 is matched in onActivityResult.
                                startActivityForResult(intent, 19);
                            }
                        });
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 19:
                // Only the result code 10086 reloads the list from page 1; other results keep the
                // list as it is.
                if (resultCode == 10086) {
                    nodeLists.clear();
                    getNodeList(-2, true, 1);
                }

                break;

            default:
                break;
        }
    }


    /**
     * @Title: 点击事件的回调接口
     */
    @Override
    public void clickLookDetail(int position) {
        // For status "0", a taskType of "2" or "3" shows the node's audit list, and any other type
        // shows a one-button prompt. Other statuses always show the audit list.
        if ("0".equals(nodeLists.get(position).getStatus())) {
            if ("2".equals(taskType) || "3".equals(taskType)) {
                DialogUtil.showNodeStatueDetailDialog(getActivity(), nodeLists.get(position).getAudit_list());
                return;
            } else {
                DialogUtil.showCustomOneButtonDialog(getActivity(), "提示", "请上传凭证", "确定", false, null);
            }

        } else {
            DialogUtil.showNodeStatueDetailDialog(getActivity(), nodeLists.get(position).getAudit_list());

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the request callbacks registered with this fragment; they touch listView and
        // scrollView, which belong to the layout being torn down.
        ManagerProxy.removeAllCallbacks(this);
    }
}
