/*
 * Sends moments requests over HTTP: unread message counts, feed listing, favour, adding and
 * deleting comments, deleting a dynamic, the unchecked list, count summary, and posting with
 * either an image list or image and video strings. Every request method follows one pattern. It
 * builds the matching Mom handler from its arguments and an anonymous listener that forwards the
 * handler, status code, raw body and parsed object to notifyHttpCallback. It then sets param type
 * 1 and passes the handler and the caller's callback to sendHttpRequest. The RPC and lifecycle
 * overrides are inert: no commands and null RPC replies.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.HandyHttpResponseListener;
import com.zalbero.android.core.http.moments.MomAddDynamicHandler;
import com.zalbero.android.core.http.moments.MomDynamicAddCommentHandler;
import com.zalbero.android.core.http.moments.MomDynamicDeleteCommentHandler;
import com.zalbero.android.core.http.moments.MomDynamicDeleteHandler;
import com.zalbero.android.core.http.moments.MomDynamicFavourHandler;
import com.zalbero.android.core.http.moments.MomDynamicListHandler;
import com.zalbero.android.core.http.moments.MomGetNumsHandler;
import com.zalbero.android.core.http.moments.MomUnCheckDynListHandler;
import com.zalbero.android.core.http.moments.MomUnreadMsgCntHandler;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IMomentsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MomentsManager extends BaseManager implements IMomentsManager {
    /**
     * Both event hooks are empty, so calling them adds or removes nothing.
     */
    @Override
    protected void addEvent() {

    }

    @Override
    protected void removeEvent() {

    }

    @Override
    public Command[] getCommands() {
        // No commands are registered; the result is an empty array rather than null.
        return new Command[0];
    }

    @Override
    public Map handleRpcMessage(short appid, String fn, Map arg) {
        // Every RPC message gets a null reply here, whatever its appid or fn.
        return null;
    }

    @Override
    public void handleRpcResponse(RPCResponse response, Object attachment, IOperateCallback callback) {

    }

    /**
     * Nothing runs when the database opens; this manager keeps no local data.
     */
    @Override
    public void onDbOpen() {

    }

    @Override
    public void unReadMgsNums(String uid, String usId, IOperateCallback<JSONObject> callback) {
        // Both ids go to the handler as given, uid first and then usId.
        MomUnreadMsgCntHandler handler = new MomUnreadMsgCntHandler(uid, usId, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        // The param type is set before sendHttpRequest takes the handler. All ten request methods
        // in this class set the same value in the same place.
        handler.setParamType(1);
        sendHttpRequest(handler, callback);
    }

    @Override
    public void dynamicList(String type, String page, String uid, String uids, IOperateCallback<JSONObject> cb) {
        // Here page is a String, unlike uncheckDynList, which takes an int. uid and uids are
        // passed as separate arguments in that order.
        MomDynamicListHandler handler = new MomDynamicListHandler(type, page, uid, uids, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void dynamicFavour(String userid, String dynamic_id, String members_id, String nickname, String status, IOperateCallback<JSONObject> cb) {
        // All five values, including nickname and status, go to the handler unchanged in parameter
        // order.
        MomDynamicFavourHandler handler = new MomDynamicFavourHandler(userid, dynamic_id, members_id, nickname, status, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void dynamicDeleteComment(String userid, String commentId, String dynamicId, IOperateCallback<JSONObject> cb) {
        // Deleting a comment passes the comment id and its dynamic id, after the user id.
        MomDynamicDeleteCommentHandler handler = new MomDynamicDeleteCommentHandler(userid, commentId, dynamicId, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void dynamicAddComment(String userid, String did, String text, String to_aid, IOperateCallback<JSONObject> cb) {
        // to_aid is passed through as given, after the comment text.
        MomDynamicAddCommentHandler handler = new MomDynamicAddCommentHandler(userid, did, text, to_aid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void dynamicDelete(String memberid, String did, IOperateCallback<JSONObject> cb) {
        // Deleting a whole dynamic passes only the member id and the dynamic id.
        MomDynamicDeleteHandler handler = new MomDynamicDeleteHandler(memberid, did, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void uncheckDynList(int page, String userId, IOperateCallback<JSONObject> callback) {
        // The int page is passed straight to the handler, together with userId.
        MomUnCheckDynListHandler handler = new MomUnCheckDynListHandler(page, userId, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, callback);
    }

    @Override
    public void getMomNums(String uid, IOperateCallback<JSONObject> cb) {
        // The count request carries nothing but the user id.
        MomGetNumsHandler handler = new MomGetNumsHandler(uid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void addDynamic(String memberid, String text, List<ShowImagesBean> images, IOperateCallback<JSONObject> cb) {
        // This overload passes the images as a list of ShowImagesBean objects. The other overload
        // takes images and video as strings. Apart from that, both build MomAddDynamicHandler and
        // send it the same way.
        MomAddDynamicHandler handler = new MomAddDynamicHandler(memberid, text, images, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void addDynamic(String memberid, String text, String imgs, String video, IOperateCallback<JSONObject> cb) {
        // Passing images and video as strings selects the handler's four-value constructor. The
        // rest of the flow matches the list-based overload.
        MomAddDynamicHandler handler = new MomAddDynamicHandler(memberid, text, imgs, video, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }
}
