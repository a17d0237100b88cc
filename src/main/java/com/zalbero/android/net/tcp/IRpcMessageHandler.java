/*
 * Declares one callback that receives a parsed LDMessage for handling.
 */
package com.zalbero.android.net.tcp;

import com.zalbero.android.net.tcp.message.LDMessage;

public interface IRpcMessageHandler {
    void handleMessage(LDMessage message);
}
