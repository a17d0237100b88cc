package com.zalbero.android.core.manager;

import org.json.JSONObject;

/**
 * 接口:好友与相关属性
 * 
 */
public interface IUserManager extends IManager{


    /**
     * 新建群
     */
    void addGroup(String groupid, String uid, IOperateCallback<JSONObject> callback);

    /**
     * 搜索用户
     */
    void searchUser(String uid, String uModelid, String keyword, IOperateCallback<JSONObject> callback);

    /**
     * 获取用户头像
     */
    void userAvatar(String uids, IOperateCallback<JSONObject> callback);
}
