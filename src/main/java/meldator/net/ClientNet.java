/*
 * Wraps a CoreNet connection, forwarding sends, closes and socket settings to it and relaying its
 * connect, disconnect and data events to the listener given at construction. Connecting happens in
 * two steps: connect records the target and posts a message, and the handler on a dedicated thread
 * then calls CoreNet.connect. When CoreNet reports OnConnected, the listener is told first. Then
 * loop polls the selector and checks the heartbeat, on the thread that delivered OnConnected,
 * until the state is no longer 2, and then closes.
 */
package meldator.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import meldator.core.CoreNet;

import com.zalbero.android.base.util.Log;
import com.zalbero.android.net.tcp.manager.LoginManager;

import java.io.IOException;
import java.nio.channels.ClosedSelectorException;

public class ClientNet implements IOnNetEventListener{
    private static final String TAG = ClientNet.class.getSimpleName();

    private CoreNet _net = null;
    private IOnNetEventListener onNetEventListener = null;

    /**
     * Each shorter overload delegates here with recvdelay 0; send(String) encodes with the
     * platform default charset.
     */
    public boolean send(byte buffer[], int pos, int len, int recvdelay) {
        return _net.send(buffer, pos, len, recvdelay);
    }

    public boolean send(byte buffer[], int pos, int len) {
        return _net.send(buffer, pos, len, 0);
    }

    public boolean send(byte buffer[]){
        return _net.send(buffer, 0, buffer.length, 0);
    }

    public boolean send(String send_query) {
        return send(send_query.getBytes());
    }

    /**
     * Skips CoreNet.close while state() is 0; loop calls this with code 1000 once it exits.
     */
    public void close(int code) {
        if (_net.state() != 0)
            _net.close(code);
    }

    private static final int MSG_CONN_CONNECT = 1;

    private Handler connHandler;
    private String ip;
    private int port;
    private int head;
    private String mAppMd5;

    /**
     * The fields are read only when the message is handled, so a second connect before then
     * replaces the target of the first.
     */
    public void connect(String addr, int port, int type, String appmd5){//此处只是设置好地址，具体连接socket放在handler所在的线程做
        ip = addr;
        this.port = port;
        head = type;
        mAppMd5 = appmd5;
        connHandler.sendEmptyMessage(MSG_CONN_CONNECT);
    }

    public ClientNet(IOnNetEventListener l){
        onNetEventListener = l;
        _net = new CoreNet(this);

        HandlerThread ht = new HandlerThread("Conn_Thread");
        ht.start();
        connHandler = new Handler(ht.getLooper()){
            @Override
            public void handleMessage(Message msg){
                switch (msg.what){
                    case MSG_CONN_CONNECT://连接失败，则直接走到OnDisconnect回调了，不会往下执行loop
                        _net.connect(ip, port, head, mAppMd5);
                        break;
                }
            }
        };
    }

    /**
     * 每个连接期间，都处于一个死循环，来接收服务器的数据，这里会一直阻塞在select那里等待事件，时间设置较长，也省去了socket的sleep和interrupt方法了
     *
     */
    private void loop() {
        Log.i(TAG, "loop, socket connect");
        // Each pass waits up to 1000 in doSelector, then checks the heartbeat; an IOException or
        // ClosedSelectorException is logged and the loop carries on while state() is still 2.
        while (_net != null && _net.state() == 2) {
            try {
                _net.doSelector(1000);
                LoginManager.getInstance().checkSendHeartbeat();
            } catch (IOException | ClosedSelectorException e) {
                Log.e(TAG, "Exception when socket.receive, ", e);
            }
        }
        Log.i(TAG, "outside loop, socket close");
        close(1000);
    }

    @Override
    public void OnConnected() {
        if(onNetEventListener != null)
            onNetEventListener.OnConnected();
        // OnConnected does not return until loop ends, so the listener hears of the connection
        // before any polling starts.
        loop();
    }

    @Override
    public void OnDisconnect(int error, String reason) {
        if(onNetEventListener != null)
            onNetEventListener.OnDisconnect(error, reason);
    }

    @Override
    public void OnData(byte[] data) {
        if(onNetEventListener != null) onNetEventListener.OnData(data);
    }

    public int state(){
        return _net.state();
    }

    public boolean setNodelay(boolean on){
        return _net.setNodelay(on);
    }

    public void limit(int size){
        _net.limit(size);
    }

    public void setRecvKey(byte[] key){
        _net.setRecvKey(key);
    }

    public void setSendKey(byte[] key){
        _net.setSendKey(key);
    }

    public int timeout(){
        return _net.timeout();
    }

    public void timeout(int sec){_net.timeout(sec);}
}
