package com.zalbero.android.core.manager;

import org.json.JSONObject;

/**
 *  商品相关
 */
public interface IGoodsManager extends IManager{

    /**
     * 获取商品列表
     * @param page
     * @param uid
     * @param callback
     */
    void goodsList(int page, String uid, IOperateCallback<JSONObject> callback);

    /**
     * @param uid
     * @param did
     * @param type
     * @param status
     * @param callback
     */
    void goodsCollect(String uid, String did, String type, String status, IOperateCallback<JSONObject> callback);

    /**
     * @param uid
     * @param goodsId
     */
    void goodsDetail(String uid, String goodsId, IOperateCallback<JSONObject> callback);

    /**
     * 商品预订: status "1" books the goods for memberid, "0" cancels the booking.
     */
    void goodsJoin(String memberid, String goodsid, String status, IOperateCallback<JSONObject> callback);
}
