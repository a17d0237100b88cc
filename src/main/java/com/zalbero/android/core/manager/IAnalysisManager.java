package com.zalbero.android.core.manager;

import org.json.JSONObject;

/**
 * 数据统计
 */
public interface IAnalysisManager extends IManager{
    /**
     * @param type
     * 点击标识
     */
    void analysis(String type, String did, IOperateCallback<JSONObject> callback);
}
