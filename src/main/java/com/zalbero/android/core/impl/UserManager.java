/*
 * Sends user requests over HTTP: avatar lookup, joining a group and user search. Each method
 * builds its handler from the arguments and an anonymous listener that forwards every result to
 * notifyHttpCallback. It then sets param type 1 and hands the handler and the caller's callback to
 * sendHttpRequest. The event hooks, onDbOpen and RPC handling are inert: there are no commands and
 * RPC replies are null.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.HandyHttpResponseListener;
import com.zalbero.android.core.http.account.AccountAvatarHandler;
import com.zalbero.android.core.http.user.AddGroupHandler;
import com.zalbero.android.core.http.user.SearchUserHandler;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.IUserManager;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.Map;

import org.json.JSONObject;

public class UserManager extends BaseManager implements IUserManager {
    @Override
    protected void addEvent() {

    }

    @Override
    protected void removeEvent() {

    }

    @Override
    public Command[] getCommands() {
        // An empty array, not null, so this manager contributes no commands.
        return new Command[0];
    }

    @Override
    public Map handleRpcMessage(short appid, String fn, Map arg) {
        // Every incoming RPC message gets a null reply, regardless of appid, fn or arg.
        return null;
    }


    @Override
    public void handleRpcResponse(RPCResponse response, Object attachment, IOperateCallback callback) {

    }

    @Override
    public void onDbOpen() {

    }

    /**
     * Takes uids and uses AccountAvatarHandler from the account package rather than a user
     * handler.
     */
    @Override
    public void userAvatar(String uids, IOperateCallback<JSONObject> cb) {
        AccountAvatarHandler handler = new AccountAvatarHandler(uids, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        // The param type is set before sendHttpRequest receives the handler, the same as in
        // addGroup and searchUser.
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }

    @Override
    public void addGroup(String groupid, String uid, IOperateCallback<JSONObject> callback) {
        // groupid goes first and uid second, matching the parameter order.
        AddGroupHandler handler = new AddGroupHandler(groupid, uid, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, callback);
    }

    @Override
    public void searchUser(String uid, String uModelid, String keyword, IOperateCallback<JSONObject> cb) {
        // uModelid and keyword follow uid unchanged. The keyword is neither trimmed nor checked
        // here, so empty or null input reaches the handler as it is.
        SearchUserHandler handler = new SearchUserHandler(uid, uModelid, keyword, new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler, int code, String originData, Object responseObject) {
                notifyHttpCallback(requestHandler, code, originData, responseObject);
            }
        });
        handler.setParamType(1);
        sendHttpRequest(handler, cb);
    }
}
