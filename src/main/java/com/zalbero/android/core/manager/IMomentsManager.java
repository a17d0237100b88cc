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
    void unReadMgsNums(String uid,String usId, IOperateCallback<JSONObject> callback);

    /**
     * 获取动态数量
     */
    void getMomNums(String uid, IOperateCallback<JSONObject> callback);

    /**
     * 未审核动态列表
     * @param page
     * @param userId
     */
    void uncheckDynList(int page, String userId, IOperateCallback<JSONObject> callback);

    /**
     *
     * @param memberid
     * @param text
     * @param imgs
     * @param callback
     */
    void addDynamic(String memberid, String text, String imgs, String video, IOperateCallback<JSONObject> callback);

    /**
     * Overload of addDynamic that takes a list of ShowImagesBean in place of the String imgs, and
     * drops the video argument. The two overloads differ in arity, so the argument count picks
     * which one runs.
     */
    void addDynamic(String memberid, String text, List<ShowImagesBean> images, IOperateCallback<JSONObject> callback);

    /**
     * 点赞
     *
     * @param uid
     * @param dynamic_id
     * @param members_id
     * @param nickname
     * @param status
     * @param callback
     */
    void dynamicFavour(String uid, String dynamic_id, String members_id, String nickname, String status, IOperateCallback<JSONObject> callback);


    /**
     * 动态列表
     *
     * @param type
     * @param page
     * @param uid
     * @param uids
     * @param callback
     */
    void dynamicList(String type, String page, String uid, String uids, IOperateCallback<JSONObject> callback);

    /**
     * 添加评论
     *
     * @param uid
     * @param did
     * @param text   评论内容
     * @param to_aid
     * @param callback
     */
    void dynamicAddComment(String uid, String did, String text, String to_aid, IOperateCallback<JSONObject> callback);


    /**
     * 删除评论
     *
     * @param uid
     * @param commentId
     * @param dynamicId
     * @param callback
     */
    void dynamicDeleteComment(String uid, String commentId, String dynamicId, IOperateCallback<JSONObject> callback);

    /**
     * 删除动态
     *
     * @param uid
     * @param did
     * @param callback
     */
    void dynamicDelete(String uid, String did, IOperateCallback<JSONObject> callback);
}
