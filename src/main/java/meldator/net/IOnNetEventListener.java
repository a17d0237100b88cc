package meldator.net;

/**
* Socket事件监听
 */
public interface IOnNetEventListener {

    // 连接成功后事件
    void OnConnected();

    // 连接断开后事件
    void OnDisconnect(int error, String reason);

    // 收到数据
    void OnData(byte [] dat);
}
