/*
 * Holds the decoded form of one received message. parse copies the six header fields from an
 * LDMessage and decodes its payload with MsgPack into a Map, which the getters then expose. The
 * payload must already be inflated, because parse does not look at the compress bit.
 */
package com.zalbero.android.net.tcp.message;

import android.util.Log;

import meldator.serialize.msgpack.InvalidMsgPackDataException;
import meldator.serialize.msgpack.MsgPack;

import java.util.Map;

public class LDMessageParser {
    public static final String TAG = LDMessageParser.class.getName();

    private short appid;
    private short cmd;
    private int eid;
    private int uid;
    private int flag;
    private int version;
    private Map data;

    /**
     * A null message returns before touching any field, so earlier values remain. If MsgPack
     * decoding throws its format exception, data keeps whatever an earlier parse stored. A payload
     * that decodes to something other than a Map makes the cast throw, and nothing here catches
     * that.
     */
    public void parse(LDMessage msg) {

        if (msg == null) {
            Log.e(TAG, "parse null message.");
            return;
        }

        this.appid = msg.getAppid();
        this.cmd = msg.getCmd();
        this.eid = msg.getEid();
        this.uid = msg.getUid();
        this.flag = msg.getFlag();
        this.version = msg.getVersion();

        byte[] bytes = msg.getData();
        try {
            data = (Map) MsgPack.loads(bytes);
        } catch (InvalidMsgPackDataException e) {
            e.printStackTrace();
        }

    }

    public short getAppid() {
        return appid;
    }

    public short getCmd() {
        return cmd;
    }

    public int getEid() {
        return eid;
    }

    public int getUid() {
        return uid;
    }

    public int getFlag() {
        return flag;
    }

    public int getVersion() {
        return version;
    }

    public Map getData() {
        return data;
    }
}
