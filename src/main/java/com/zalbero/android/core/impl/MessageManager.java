/*
 * Registers as a manager with no behavior of its own: its event hooks and onDbOpen do nothing, it
 * offers no commands, it makes no HTTP calls, and it answers RPC messages with null.
 */
package com.zalbero.android.core.impl;

import com.zalbero.android.core.manager.BaseManager;
import com.zalbero.android.core.manager.Command;
import com.zalbero.android.core.manager.IManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.rpc.response.RPCResponse;

import java.util.Map;

public class MessageManager extends BaseManager implements IManager {
    @Override
    protected void addEvent() {

    }

    @Override
    protected void removeEvent() {

    }

    @Override
    public Command[]  getCommands() {
        return new Command[0];
    }

    @Override
    public Map handleRpcMessage(short appid, String fn, Map arg) {
        // Null comes back whatever appid, fn and arg are given.
        return null;
    }


    @Override
    public void handleRpcResponse(RPCResponse response, Object attachment, IOperateCallback callback) {

    }

    @Override
    public void onDbOpen() {

    }

}
