// Events from the socket process (SocketService.CocoProxy) to the app process (YtService.CocoBinder).
package com.zalbero.android.net.aidl;

interface INotify {
    // eid of the login, -1 when the login failed.
    void onLogined(int eid);

    void onDisconnected();

    void onKick(int reason);

    // One piece of a received message: offset 0 starts a message, the piece ending at total completes it.
    void onReceive(in byte[] data, int offset, int total);

    void onStartGetToken();

    void tryAutoLogin();

    void onNetworkServiceConnected();
}
