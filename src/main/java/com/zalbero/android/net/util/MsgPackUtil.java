/*
 * Hands a byte buffer straight to MsgPack.loads and returns the decoded object, letting its format
 * exception propagate.
 */
package com.zalbero.android.net.util;

import meldator.serialize.msgpack.InvalidMsgPackDataException;
import meldator.serialize.msgpack.MsgPack;

/**
 * msgpack 解析
 */
public class MsgPackUtil {

    public static Object loads(byte[] buffer) throws InvalidMsgPackDataException {
        return MsgPack.loads(buffer);
    }
}
