/*
 * Exposes one HTTP operation, staticContent. It requests the named content through a
 * ContentHandler and sends it with sendHttpRequest together with the caller's callback. The
 * handler's listener only forwards each result to this manager's notifyHttpCallback. The
 * BaseManager hooks for the database, RPC and events are empty, so no commands are returned and
 * handleRpcMessage returns null.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.HandyHttpResponseListener;
import com.zalbero.android.core.http.content.ContentHandler;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IContentManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.Map;

import org.json.JSONObject;

public class ContentManager extends BaseManager implements IContentManager {
    @Override
    public void onDbOpen() {
    }

    @Override
    public Command[] getCommands() {
        return new Command[0];
    }

    @Override
    public Map handleRpcMessage(short appId, String strFunctionName, Map params) {
        return null;
    }

    @Override
    public void handleRpcResponse(RPCResponse rpcResp, Object context, IOperateCallback callback) {
    }

    @Override
    protected void addEvent() {
    }

    @Override
    protected void removeEvent() {
    }

    @Override
    public void staticContent(String contentName, final IOperateCallback<JSONObject> callback) {
        // The listener is created first because the ContentHandler constructor takes it.
        // ContentManager.this is needed because the anonymous listener has a this of its own.
        HandyHttpResponseListener listener = new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler,
                                 int errorCode, String errorMessage, Object data) {
                ContentManager.this.notifyHttpCallback(requestHandler, errorCode, errorMessage, data);
            }
        };

        ContentHandler handler = new ContentHandler(contentName, listener);
        // No parameter type is set here, unlike in AnalysisManager, so the handler is sent with
        // its default.
        sendHttpRequest(handler, callback);
    }
}
