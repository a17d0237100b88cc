// Calls from the app process (YtService.NetworkProxy) to the socket process (SocketService.NetworkBinder).
package com.zalbero.android.net.aidl;

interface INetwork {
    void startConnectLD(String ip, int port, int uid, String unique, long ts, String sign);

    // One piece of a message: offset 0 starts a message, the piece ending at total completes it.
    void send(in byte[] data, int offset, int total);

    void disconnectLd();

    void updateAppStatus(int status);
}
