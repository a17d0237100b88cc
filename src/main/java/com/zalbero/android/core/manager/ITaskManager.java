package com.zalbero.android.core.manager;

import com.zalbero.android.core.model.require.ReleaseRequireBean;
import com.zalbero.android.core.model.task.ProjectDetailsSettingBean;
import com.zalbero.android.core.model.task.WordsContentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 任务
 */
public interface ITaskManager extends IManager {

    /**
     * 首页banner
     */
    void bannerList(String type, IOperateCallback<JSONObject> callback);

    /**
     * 提交征集信息到服务器
     */
    void collectData(String nodeid, List<ProjectDetailsSettingBean> settings, IOperateCallback<JSONObject> callback);
    /**
     * Update counterpart of collectData. It is keyed by nodeid as well and also carries the
     * WordsContentBean list.
     */
    void collectUpdateData(String nodeid, List<ProjectDetailsSettingBean> imgList, List<WordsContentBean> textList, IOperateCallback<JSONObject> callback);

    /**
     * 提交需求到服务器
     */
    void commitRequire(ReleaseRequireBean requireBean, IOperateCallback<JSONObject> callback);

    /**
     * 获取节点
     */
    void getNode(String memberid, String demandid, String page, IOperateCallback<JSONObject> callback);

    /**
     * 添加节点
     */
    void addNode(String memberid, String demandid, String address, String latitude, String longitude, IOperateCallback<JSONObject> callback);

    /**
     * 我的BD任务
     */
    void getMyBDTask(String memberid, String status, IOperateCallback<JSONObject> callback);

    /**
     * 任务列表
     */
    void getTaskList(String memberid, String status, String page, String num, IOperateCallback<JSONObject> callback);

    /**
     * 项目详情
     */
    void projectDetail(String proId, String uid, String uModelid, IOperateCallback<JSONObject> callback);

    /**
     * 任务列表
     */
    void getTaskList(String memberid, String type, String status, String page, String pagesize, String provid, String cityid, String extension_type, String keyword, IOperateCallback<JSONObject> callback);

    void optionRecruit(String jobId, String userId, IOperateCallback<JSONObject> callback);

    /**
     * The result is a raw String, not a JSONObject. id is passed through as given.
     */
    void webH5(String f, String mid, String id, IOperateCallback<String> callback);


    /**
     * 我的BD任务
     */
    void getMyBDTask(String memberid, String type, String page, IOperateCallback<JSONObject> callback);

    /**
     * Paged by a String page and pagesize, with status as an extra filter next to type.
     */
    void yuanTaskList(String uid, String type, String pagesize, String page, String status, IOperateCallback<JSONObject> callback);

    /**
     * 修改任务状态
     */
    void changeMyTaskStatus(String memberid, String projectid, String status, IOperateCallback<JSONObject> callback);

    /**
     * Overload of changeMyTaskStatus that adds jobType and reason. The arities
     * differ (five against three before the callback), so the argument count selects between them.
     */
    void changeMyTaskStatus(String memberid, String projectid, String status, String jobType, String reason, IOperateCallback<JSONObject> callback);

    /**
     * 提交凭证
     */
    void commitVouvher(String demandid, String certificate, ArrayList<String> imgList, IOperateCallback<JSONObject> callback);

    /**
     * 招工数量
     */
    void getRecruitCount(String userId, IOperateCallback<JSONObject> callback);

    /**
     * 全职协议
     */
    void fullTimeAgreement(IOperateCallback<String> callback);

    /**
     * 非全职协议
     */
    void NotfullTimeAgreement(String userId, IOperateCallback<String> callback);

    /**
     * 添加需求
     */
    void addDemand(String member_id, String demand_id, String status, String projectName, String type, String explain, String fund, String citys, String payer, String ratio, IOperateCallback<JSONObject> callback);

    /**
     * 需求列表
     */
    void demanList(String uid, String page, String pagesize, IOperateCallback<JSONObject> callback);

    /**
     * 需求详情
     */
    void demandDetail(String id, IOperateCallback<JSONObject> callback);

    /**
     * 需求操作
     */
    void demandOp(String firstReq, String secondReq, String firstValue, String secondValue, IOperateCallback<JSONObject> callback);

    /**
     * 招工列表
     */
    void recruitList(String userId, String page, String limit, IOperateCallback<JSONObject> callback);

    /**
     * 签到
     */
    void clockIn(String memberid, String job_id, String address, String latitude, String longitude, IOperateCallback<JSONObject> callback);

    /**
     * 签到详情
     */
    void clockInDetail(String member_id, String node_id, IOperateCallback<JSONObject> callback);

    /**
     * 签到列表
     */
    void clockInList(String memberid, String job_id, String page, IOperateCallback<JSONObject> callback);

    /**
     * 招工收藏
     */
    void recruitCollect(String collect, String userId, String page, String pagesize, IOperateCallback<JSONObject> callback);

    /**
     * 项目收藏
     */
    void projectCollect(String did, String type, String status, String uid, IOperateCallback<JSONObject> callback);

    /**
     * demandid and t come first, both as Strings, followed by demandType and memberid.
     */
    void projectGetTask(String demandid, String t, String demandType, String memberid, IOperateCallback<JSONObject> callback);

    void commpanyNodeList(String user_id, String t, String page, String pagesize, String type, IOperateCallback<JSONObject> callback);

    void commpanyCheckNodeOption(String nodeid, String user_id, String t, String remark, IOperateCallback<JSONObject> callback);

    /**
     * Deletes by id for uid. RequDelete is a separate call that takes demandid and uid.
     */
    void proDeleteDemand(String uid, String id, IOperateCallback<JSONObject> callback);

    /**
     * 今日任务
     */
    void todayTask(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 下班
     */
    void endWork(String uid, String node_id, String address, String latitude, String longitude, IOperateCallback<JSONObject> callback);

    /**
     * 报名
     */
    void enroll(String jobId, String userId, int t, IOperateCallback<JSONObject> callback);

    /**
     *  招工列表
     */
    void getRecruitList(String status, String page, String pagesize, String province, String city, IOperateCallback<JSONObject> callback);


    /**
     *  招工列表
     */
    void getRecruitList(String userId, String status, String page, String pagesize, String province, String city, IOperateCallback<JSONObject> callback);

    /**
     * 我的招工列表
     */
    void getMyRecruitList(String uid, String page, String pagesize, IOperateCallback<JSONObject> callback);


    /**
     * page and pageSize are ints, unlike the String paging used in most of this interface.
     */
    void recruitingRequestList(String uid, int page, int pageSize, IOperateCallback<JSONObject> callback);

    /**
     * status is an int here, while changeMyTaskStatus passes its status as a String.
     */
    void handleRecruitingRequest(String applyId, String userId, int status, IOperateCallback<JSONObject> callback);

    /**
     * 删除需求
     */
    void RequDelete(String demandid, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 取消需求
     */
    void RequCancel(String demandid, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 获取全部标签
     */
    void getAllTags(IOperateCallback<JSONObject> callback);

    /**
     * 需求详情
     */
    void proDemandDetail(String id, IOperateCallback<JSONObject> callback);

    /**
     * 招工详情
     */
    void proRecruitDetail(String jobid, String userId, IOperateCallback<JSONObject> callback);
}
