package com.zalbero.android.core.manager;

import com.zalbero.android.core.model.ShowImagesBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 动态
 *
 */
public interface IMomentsManager extends IManager {
    /**
     * 未读消息数
     */
    void unReadMgsNums(String type,String x, IOperateCallback<JSONObject> callback);

    /**
     * 获取动态数量
     */
    void getMomNums(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 未审核动态列表
     * @param page
     * @param sign
     */
    void uncheckDynList(int page, String sign, IOperateCallback<JSONObject> callback);

    /**
     *
     * @param user
     * @param sign
     * @param y
     * @param callback
     */
    void addDynamic(String user, String sign, String y, String city, IOperateCallback<JSONObject> callback);

    /**
     * Overload of addDynamic that takes a list of ShowImagesBean in place of the String y, and
     * drops the city argument. The two overloads differ in arity, so the argument count picks
     * which one runs.
     */
    void addDynamic(String user, String sign, List<ShowImagesBean> y, IOperateCallback<JSONObject> callback);

    /**
     * 点赞
     *
     * @param uid
     * @param pdf
     * @param token
     * @param sign
     * @param q
     * @param callback
     */
    void dynamicFavour(String uid, String pdf, String token, String sign, String q, IOperateCallback<JSONObject> callback);


    /**
     * 动态列表
     *
     * @param uid
     * @param sjscid
     * @param sjsjz
     * @param q
     * @param callback
     */
    void dynamicList(String uid, String sjscid, String sjsjz, String q, IOperateCallback<JSONObject> callback);

    /**
     * 添加评论
     *
     * @param uid
     * @param id
     * @param sign   评论内容
     * @param q
     * @param callback
     */
    void dynamicAddComment(String uid, String id, String sign, String q, IOperateCallback<JSONObject> callback);


    /**
     * 删除评论
     *
     * @param uid
     * @param id
     * @param q
     * @param callback
     */
    void dynamicDeleteComment(String uid, String id, String q, IOperateCallback<JSONObject> callback);

    /**
     * 删除动态
     *
     * @param uid
     * @param sjscid
     * @param callback
     */
    void dynamicDelete(String uid, String sjscid, IOperateCallback<JSONObject> callback);
}
