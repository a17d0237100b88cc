/*
 * Stand-in for the RedPacket SDK's RedPacket entry point. Red packets (money gifts in chat) need the vendor's
 * payment service, which cannot be had: this keeps what the app sets and pays nothing.
 */
package com.easemob.redpacketsdk;

import android.content.Context;

public class RedPacket {
    private static final RedPacket INSTANCE = new RedPacket();
    private Context context;
    private boolean debugMode;

    private RedPacket() {
    }

    public static RedPacket getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
