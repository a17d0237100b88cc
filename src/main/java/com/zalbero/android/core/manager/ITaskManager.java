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
    void collectData(String uid, List<ProjectDetailsSettingBean> title, IOperateCallback<JSONObject> callback);
    /**
     * Update counterpart of collectData. It is keyed by shopId instead of uid and also carries the
     * WordsContentBean list.
     */
    void collectUpdateData(String shopId, List<ProjectDetailsSettingBean> title, List<WordsContentBean> contentBeenFlt, IOperateCallback<JSONObject> callback);

    /**
     * 提交需求到服务器
     */
    void commitRequire(ReleaseRequireBean requireBean, IOperateCallback<JSONObject> callback);

    /**
     * 获取节点
     */
    void getNode(String zbid, String sjsjs, String zbmc, IOperateCallback<JSONObject> callback);

    /**
     * 添加节点
     */
    void addNode(String zbmc, String zblxdh, String zbgsph, String zbrecord, String rzps, IOperateCallback<JSONObject> callback);

    /**
     * 我的BD任务
     */
    void getMyBDTask(String sjsjid, String sign, IOperateCallback<JSONObject> callback);

    /**
     * 任务列表
     */
    void getTaskList(String oid, String details, String repertoryId, String catId, IOperateCallback<JSONObject> callback);

    /**
     * 项目详情
     */
    void projectDetail(String proId, String uid, String sign, IOperateCallback<JSONObject> callback);

    /**
     * 任务列表
     */
    void getTaskList(String oid, String details, String repertoryId, String catId, String key, String lat, String lng, String type, String page, IOperateCallback<JSONObject> callback);

    /**
     * Identifies the caller by token rather than a uid and sign pair.
     */
    void optionRecruit(String taskId, String token, IOperateCallback<JSONObject> callback);

    /**
     * The result is a raw String, not a JSONObject. s is passed through as given.
     */
    void webH5(String proId, String sign, String s, IOperateCallback<String> callback);


    /**
     * 我的BD任务
     */
    void getMyBDTask(String type, String key, String page, IOperateCallback<JSONObject> callback);

    /**
     * Paged by a String page, with key and filterType as extra filters next to type.
     */
    void yuanTaskList(String uid, String type, String page, String key, String filterType, IOperateCallback<JSONObject> callback);

    /**
     * 修改任务状态
     */
    void changeMyTaskStatus(String taskId, String type, String token, IOperateCallback<JSONObject> callback);

    /**
     * Overload of changeMyTaskStatus with recordId, sign and remind in place of token. The arities
     * differ (five against four before the callback), so the argument count selects between them.
     */
    void changeMyTaskStatus(String taskId, String recordId, String type, String sign, String remind, IOperateCallback<JSONObject> callback);

    /**
     * 提交凭证
     */
    void commitVouvher(String toId, String desc, ArrayList<String> tags, IOperateCallback<JSONObject> callback);

    /**
     * 招工数量
     */
    void getRecruitCount(String rectuiId, IOperateCallback<JSONObject> callback);

    /**
     * 全职协议
     */
    void fullTimeAgreement(IOperateCallback<String> callback);

    /**
     * 非全职协议
     */
    void NotfullTimeAgreement(String sjsjid, IOperateCallback<String> callback);

    /**
     * 添加需求
     */
    void addDemand(String uid, String title, String dec, String type, String useTime, String lng, String lat, String place, String contactPpeons, String shopeTime, IOperateCallback<JSONObject> callback);

    /**
     * 需求列表
     */
    void demanList(String sjsjid, String title, String type, IOperateCallback<JSONObject> callback);

    /**
     * 需求详情
     */
    void demandDetail(String sjsjid, IOperateCallback<JSONObject> callback);

    /**
     * 需求操作
     */
    void demandOp(String sjsjid, String type, String sjlx, String sjrecord, IOperateCallback<JSONObject> callback);

    /**
     * 招工列表
     */
    void recruitList(String sjsjid, String type, String noteId, IOperateCallback<JSONObject> callback);

    /**
     * 签到
     */
    void clockIn(String uid, String taskId, String sjsjid, String title, String lng, IOperateCallback<JSONObject> callback);

    /**
     * 签到详情
     */
    void clockInDetail(String sjsjid, String detailsId, IOperateCallback<JSONObject> callback);

    /**
     * 签到列表
     */
    void clockInList(String page, String sjscid, String source, IOperateCallback<JSONObject> callback);

    /**
     * 招工收藏
     */
    void recruitCollect(String sjsjid, String pageIndex, String sign, String isCollect, IOperateCallback<JSONObject> callback);

    /**
     * 项目收藏
     */
    void projectCollect(String sjsjid, String pageIndex, String sign, String isCollect, IOperateCallback<JSONObject> callback);

    /**
     * pageIndex and pageSize come first, both as Strings, followed by cardId and type.
     */
    void projectGetTask(String pageIndex, String pageSize, String cardId, String type, IOperateCallback<JSONObject> callback);

    /**
     * tiem is passed through as a String under that name.
     */
    void commpanyNodeList(String type, String id, String otherId, String tiem, String title, IOperateCallback<JSONObject> callback);

    /**
     * Takes token and sign together, unlike most calls here, which take one or the other.
     */
    void commpanyCheckNodeOption(String start, String token, String sign, String values, IOperateCallback<JSONObject> callback);

    /**
     * Deletes by id for uid. RequDelete is a separate call that takes requId.
     */
    void proDeleteDemand(String uid, String id, IOperateCallback<JSONObject> callback);

    /**
     * 今日任务
     */
    void todayTask(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 下班
     */
    void endWork(String uid, String taskId, String lng, String lat, String more, IOperateCallback<JSONObject> callback);

    /**
     * 报名
     */
    void enroll(String uid, String sjsjid, int sjlx, IOperateCallback<JSONObject> callback);

    /**
     *  招工列表
     */
    void getRecruitList(String uid, String lng, String lat, String category, String title, IOperateCallback<JSONObject> callback);


    /**
     *  招工列表
     */
    void getRecruitList(String uid, String lng, String lat, String category, String title, String page, IOperateCallback<JSONObject> callback);

    /**
     * 我的招工列表
     */
    void getMyRecruitList(String uid, String value, String value1, IOperateCallback<JSONObject> callback);


    /**
     * idcus and availableType are ints, unlike the String ids used in most of this interface.
     */
    void recruitingRequestList(String uid, int idcus, int availableType, IOperateCallback<JSONObject> callback);

    /**
     * type is an int here, while changeMyTaskStatus passes its type as a String.
     */
    void handleRecruitingRequest(String uid, String requId, int type, IOperateCallback<JSONObject> callback);

    /**
     * 删除需求
     */
    void RequDelete(String uid, String requId, IOperateCallback<JSONObject> callback);

    /**
     * 取消需求
     */
    void RequCancel(String uid, String requId, IOperateCallback<JSONObject> callback);

    /**
     * 获取全部标签
     */
    void getAllTags(IOperateCallback<JSONObject> callback);

    /**
     * 需求详情
     */
    void proDemandDetail(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 招工详情
     */
    void proRecruitDetail(String uid, String requId, IOperateCallback<JSONObject> callback);
}
