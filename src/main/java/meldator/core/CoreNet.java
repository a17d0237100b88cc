package meldator.core;

import meldator.net.IOnNetEventListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

/**
 * NIO TCP client of the LD connection.
 * On the wire each LD message is preceded by a header; head 0 (the only kind) is a 4-byte little-endian length
 * of the message that follows. Message bytes are RC4 encrypted, one continuous stream per direction: until a key
 * is set (after the key exchange) CoreRC4 passes them through. OnData gets one whole decrypted message.
 * state(): 0 closed, 1 connecting, 2 connected. A local close() is silent; a failed connect, a close by the
 * server and an I/O error end in OnDisconnect.
 */
public class CoreNet {
    private static final int STATE_CLOSED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    private static final int ERROR_CONNECT = 1;
    private static final int ERROR_CLOSED_BY_PEER = 2;
    private static final int ERROR_IO = 3;
    private static final int ERROR_FRAME = 4;

    private static final int HEAD_SIZE = 4;

    private final IOnNetEventListener listener;
    private final Object lock = new Object();
    private final Object sendLock = new Object();

    private volatile int state = STATE_CLOSED;
    private SocketChannel channel;
    private Selector selector;
    private Selector writeSelector;
    private volatile CoreRC4 recvCipher = new CoreRC4(null, null);
    private volatile CoreRC4 sendCipher = new CoreRC4(null, null);
    private String appMd5;
    private ByteBuffer recvBuffer = ByteBuffer.allocate(8 * 1024);
    private boolean nodelay = true;
    private int limit = 1024 * 1024;
    private int timeoutSec = 10;

    public CoreNet(IOnNetEventListener l) {
        listener = l;
    }

    /**
     * Blocks until connected, then calls OnConnected on this thread; a failure calls OnDisconnect instead.
     */
    public void connect(String ip, int port, int head, String appMd5) {
        SocketChannel ch = null;
        synchronized (lock) {
            closeChannel();
            state = STATE_CONNECTING;
            this.appMd5 = appMd5;
            recvCipher = new CoreRC4(null, appMd5);
            sendCipher = new CoreRC4(null, appMd5);
            recvBuffer.clear();
        }
        try {
            ch = SocketChannel.open();
            ch.socket().connect(new InetSocketAddress(ip, port), timeoutSec * 1000);
            ch.socket().setTcpNoDelay(nodelay);
            ch.configureBlocking(false);
            Selector sel = Selector.open();
            Selector wsel = Selector.open();
            ch.register(sel, SelectionKey.OP_READ);
            ch.register(wsel, SelectionKey.OP_WRITE);
            synchronized (lock) {
                channel = ch;
                selector = sel;
                writeSelector = wsel;
                state = STATE_CONNECTED;
            }
        } catch (Exception e) {
            if (ch != null) {
                try {
                    ch.close();
                } catch (IOException ignored) {
                }
            }
            synchronized (lock) {
                closeChannel();
            }
            listener.OnDisconnect(ERROR_CONNECT, "connect " + ip + ":" + port + " failed: " + e);
            return;
        }
        listener.OnConnected();
    }

    /**
     * Waits up to timeoutMs for data, then hands each complete message to OnData.
     */
    public void doSelector(int timeoutMs) throws IOException {
        Selector sel = selector;
        if (state != STATE_CONNECTED || sel == null) {
            return;
        }
        if (sel.select(timeoutMs) == 0) {
            return;
        }
        sel.selectedKeys().clear();
        SocketChannel ch = channel;
        if (ch == null) {
            return;
        }
        try {
            while (true) {
                if (!recvBuffer.hasRemaining()) {
                    recvBuffer = grow(recvBuffer, recvBuffer.capacity() * 2);
                }
                int n = ch.read(recvBuffer);
                if (n < 0) {
                    lost(ERROR_CLOSED_BY_PEER, "closed by server");
                    return;
                }
                if (n == 0) {
                    break;
                }
                if (!deliver()) {
                    return;
                }
            }
        } catch (IOException e) {
            lost(ERROR_IO, "read failed: " + e);
        }
    }

    /**
     * Cuts whole messages off the front of recvBuffer; false when a header is out of range and the
     * connection was dropped.
     */
    private boolean deliver() {
        recvBuffer.flip();
        while (recvBuffer.remaining() >= HEAD_SIZE) {
            int pos = recvBuffer.position();
            int len = CoreEncode.decode32i_lsb(recvBuffer.array(), pos);
            if (len < 0 || len > limit) {
                recvBuffer.clear();
                lost(ERROR_FRAME, "bad message length " + len);
                return false;
            }
            if (recvBuffer.remaining() < HEAD_SIZE + len) {
                if (HEAD_SIZE + len > recvBuffer.capacity()) {
                    recvBuffer.compact();
                    recvBuffer = grow(recvBuffer, HEAD_SIZE + len);
                    recvBuffer.flip();
                }
                break;
            }
            byte[] message = new byte[len];
            recvCipher.crypt(recvBuffer.array(), pos + HEAD_SIZE, message, 0, len);
            recvBuffer.position(pos + HEAD_SIZE + len);
            listener.OnData(message);
        }
        recvBuffer.compact();
        return true;
    }

    private static ByteBuffer grow(ByteBuffer buffer, int capacity) {
        ByteBuffer bigger = ByteBuffer.allocate(capacity);
        buffer.flip();
        bigger.put(buffer);
        return bigger;
    }

    /**
     * Sends one message (len bytes of buf from pos) with its header; safe from any thread. recvdelay is not used.
     */
    public boolean send(byte[] buf, int pos, int len, int recvdelay) {
        synchronized (sendLock) {
            SocketChannel ch = channel;
            Selector wsel = writeSelector;
            if (state != STATE_CONNECTED || ch == null || wsel == null) {
                return false;
            }
            byte[] frame = new byte[HEAD_SIZE + len];
            CoreEncode.encode32i_lsb(frame, 0, len);
            sendCipher.crypt(buf, pos, frame, HEAD_SIZE, len);
            ByteBuffer out = ByteBuffer.wrap(frame);
            try {
                while (out.hasRemaining()) {
                    if (ch.write(out) == 0) {
                        wsel.select(1000);
                        wsel.selectedKeys().clear();
                    }
                }
                return true;
            } catch (Exception e) {
                lost(ERROR_IO, "write failed: " + e);
                return false;
            }
        }
    }

    public int state() {
        return state;
    }

    public void close(int code) {
        synchronized (lock) {
            closeChannel();
        }
    }

    /** Closes the connection once and tells the listener. */
    private void lost(int error, String reason) {
        boolean wasOpen;
        synchronized (lock) {
            wasOpen = state != STATE_CLOSED;
            closeChannel();
        }
        if (wasOpen) {
            listener.OnDisconnect(error, reason);
        }
    }

    private void closeChannel() {
        state = STATE_CLOSED;
        for (java.io.Closeable c : Arrays.asList(channel, selector, writeSelector)) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
        channel = null;
        selector = null;
        writeSelector = null;
    }

    public boolean setNodelay(boolean on) {
        nodelay = on;
        SocketChannel ch = channel;
        if (ch == null) {
            return false;
        }
        try {
            ch.socket().setTcpNoDelay(on);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Largest message accepted from the server, in bytes. */
    public void limit(int size) {
        limit = size;
    }

    public void setRecvKey(byte[] key) {
        recvCipher = new CoreRC4(key, appMd5);
    }

    public void setSendKey(byte[] key) {
        sendCipher = new CoreRC4(key, appMd5);
    }

    /** Connect timeout in seconds. */
    public int timeout() {
        return timeoutSec;
    }

    public void timeout(int sec) {
        timeoutSec = sec;
    }
}
