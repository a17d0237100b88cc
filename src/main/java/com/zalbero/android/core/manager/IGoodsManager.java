package com.zalbero.android.core.manager;

import org.json.JSONObject;

/**
 *  商品相关
 */
public interface IGoodsManager extends IManager{

    /**
     * 获取商品列表
     * @param page
     * @param type
     * @param callback
     */
    void goodsList(int page, String type, IOperateCallback<JSONObject> callback);

    /**
     * @param uid
     * @param proId
     * @param status
     * @param goodsId
     * @param callback
     */
    void goodsCollect(String uid, String proId, String status, String goodsId, IOperateCallback<JSONObject> callback);

    /**
     * @param uid
     * @param mainId
     */
    void goodsDetail(String uid, String mainId, IOperateCallback<JSONObject> callback);

    /**
     * 商品预订: status "1" books the goods for memberid, "0" cancels the booking.
     */
    void goodsJoin(String memberid, String goodsid, String status, IOperateCallback<JSONObject> callback);
}
