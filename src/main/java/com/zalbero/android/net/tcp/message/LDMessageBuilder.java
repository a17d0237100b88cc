/*
 * Builds wire bytes for an outgoing message. The parameter map is serialized with MsgPack into the
 * payload, the header fields are set on a fresh LDMessage, and LDMessage.marshal produces the
 * bytes, deflating and flagging large payloads.
 */
package com.zalbero.android.net.tcp.message;

import meldator.serialize.msgpack.MsgPack;
import meldator.serialize.msgpack.UnpackableItemException;

import java.util.Map;

public class LDMessageBuilder {
    /**
     * Short form that sends zero for eid, uid, flag and version.
     */
    public static byte[] create(short appid, short cmd, Map param) {
        return create(appid, cmd, 0, 0, 0, 0, param);
    }

    public static byte[] create(short appid, short cmd, int eid, int uid, int flag, int version, Map param) {

        byte[] data = new byte[0];
        try {
             // If serialization throws, the payload stays an empty array, so a header-only message
             // of 20 bytes is still produced.
             data = MsgPack.dumps(param);
        } catch (UnpackableItemException e) {
            e.printStackTrace();
        }

        LDMessage entity = new LDMessage();
        entity.setAppid(appid);
        entity.setCmd(cmd);
        entity.setEid(eid);
        entity.setUid(uid);
        entity.setFlag(flag);
        entity.setVersion(version);
        entity.setData(data);

        return LDMessage.marshal(entity);
    }
}
