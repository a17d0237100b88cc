package com.zalbero.android.core.manager;

import org.json.JSONObject;

/**
 * 内容管理
 */
public interface IContentManager extends IManager{


    /**
     * 获取静态资源
     */
    void staticContent(String contentName, IOperateCallback<JSONObject> callback);


}
