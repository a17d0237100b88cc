/*
 * Callback interface that receives an RPC response along with a context object supplied by the
 * caller.
 */
package com.zalbero.android.core.rpc.request;

import com.zalbero.android.core.rpc.response.RPCResponse;

public interface RPCCallback {

    void onResponse(RPCResponse response, Object context);
}
