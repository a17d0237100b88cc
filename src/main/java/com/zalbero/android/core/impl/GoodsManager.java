/*
 * Sends goods requests over HTTP: detail, collect, list and join. Each request method builds its
 * handler from the call arguments and an anonymous listener that passes every result to
 * notifyHttpCallback. It then sets param type 1 on the handler and hands it, together with the
 * caller's callback, to sendHttpRequest. The RPC and lifecycle overrides do nothing: the event
 * hooks and onDbOpen are empty, no commands are registered, and incoming RPC messages get a null
 * reply.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.HandyHttpResponseListener;
import com.zalbero.android.core.http.goods.GoodsCollectHandler;
import com.zalbero.android.core.http.goods.GoodsDetailHandler;
import com.zalbero.android.core.http.goods.GoodsListHandler;
import com.zalbero.android.core.http.goods.GoodsYuDHandler;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IGoodsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * 商品管理
 */
public class GoodsManager extends BaseManager implements IGoodsManager {
    @Override
    protected void addEvent() {

    }

    @Override
    protected void removeEvent() {

    }

    @Override
    public Command[] getCommands() {
        // Returns an empty array, not null, so this manager registers no commands.
        return new Command[0];
    }

    @Override
    public Map handleRpcMessage(short appid, String fn, Map arg) {
        // Null is returned for every appid, fn and arg, so no RPC message gets a reply map from
        // this manager.
        return null;
    }


    @Override
    public void handleRpcResponse(RPCResponse response, Object attachment, IOperateCallback callback) {

    }

    @Override
    public void onDbOpen() {

    }

    /**
     * goodsId goes to the handler first and uid second, the reverse of this method's parameter order;
     * keep that pairing when changing either signature.
     */
    @Override
    public void goodsDetail(String uid, String goodsId, IOperateCallback<JSONObject> cb) {
        // the handler takes the goods id first, then the user id
        GoodsDetailHandler handler=new GoodsDetailHandler(goodsId, uid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        // The param type is set before the handler goes to sendHttpRequest, so it is in place when
        // the request is sent. Every request in this class uses the same value.
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void goodsCollect(String uid, String did, String type, String status, IOperateCallback<JSONObject> callback) {
        // The arguments reach the handler in the order this method receives them: uid, did, type,
        // status.
        GoodsCollectHandler handler=new GoodsCollectHandler(uid, did, type, status, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, callback);
    }

    @Override
    public void goodsList(int page, String uid, IOperateCallback<JSONObject> cb) {
        // The int page is passed to the handler unchanged, ahead of uid.
        GoodsListHandler handler=new GoodsListHandler(page, uid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void goodsJoin(String memberid, String goodsid, String status, IOperateCallback<JSONObject> callback) {
        // Joining is sent through GoodsYuDHandler, with memberid, goodsid and status in parameter
        // order.
        GoodsYuDHandler handler = new GoodsYuDHandler(memberid, goodsid, status, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, callback);
    }

}
