/*
 * Exposes a single HTTP operation, analysis. It wraps requirementCode and areaCode in an
 * AnalysisHandler, whose listener hands each result to this manager's notifyHttpCallback, and
 * sends that handler with sendHttpRequest alongside the caller's callback. The database, RPC and
 * event hooks required by BaseManager are left empty. As a result, this manager returns no
 * commands and handleRpcMessage returns null.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.base.http.handler.BaseRequestHandler;
import com.zalbero.android.base.http.listener.HandyHttpResponseListener;
import com.zalbero.android.core.http.analysis.AnalysisHandler;
import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IAnalysisManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.Map;

import org.json.JSONObject;

public class AnalysisManager extends BaseManager implements IAnalysisManager {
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
    public void analysis(String requirementCode, String areaCode, final IOperateCallback<JSONObject> callback) {
        // The listener is created first because the AnalysisHandler constructor takes it. It does
        // no work of its own and passes the handler, error code, message and data straight to
        // notifyHttpCallback.
        HandyHttpResponseListener listener = new HandyHttpResponseListener() {
            @Override
            public void onResult(BaseRequestHandler requestHandler,
                                 int errorCode, String errorMessage, Object data) {
                AnalysisManager.this.notifyHttpCallback(requestHandler, errorCode, errorMessage, data);
            }
        };

        AnalysisHandler handler = new AnalysisHandler(requirementCode, areaCode, listener);
        // Set before sendHttpRequest so the request goes out with parameter type 1; ContentManager
        // leaves its handler at the default instead.
        handler.setParamType(1);
        sendHttpRequest(handler, callback);
    }
}
