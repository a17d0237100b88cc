package com.zalbero.android.core.manager;

import org.json.JSONObject;

/**
 * 数据统计
 */
public interface IAnalysisManager extends IManager{
    /**
     * @param requirementCode
     */
    void analysis(String requirementCode, String areaCode, IOperateCallback<JSONObject> callback);
}
