package com.zalbero.android.net.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.zalbero.android.base.util.Log;

import meldator.serialize.msgpack.InvalidMsgPackDataException;
import meldator.serialize.msgpack.MsgPack;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the LD connection: the app's signature fingerprint, the RC4 keys of the key exchange and the
 * values of decoded msgpack maps.
 * In the key exchange a key travels as Base64 text (no shared secret exists for more): the client sends its
 * own receive key encoded so, and the server's key in the reply is decoded so.
 */
public class MessageUtil {
    private static final String TAG = MessageUtil.class.getSimpleName();
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * MD5 of the app's signing certificate as lower-case hex; "" when it cannot be read.
     */
    public static String getSignInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "getSignInfo failed", e);
            return "";
        }
    }

    public static byte[] createRC4KeyByte(int len) {
        byte[] key = new byte[len];
        RANDOM.nextBytes(key);
        return key;
    }

    public static byte[] encodeRC4KeyByte(byte[] key) {
        return Base64.encode(key, Base64.NO_WRAP);
    }

    public static byte[] decodeRc4Key(byte[] serverKey) {
        return Base64.decode(serverKey, Base64.NO_WRAP);
    }

    /**
     * The msgpack map of a message body; an empty map when the body is missing or not a map.
     */
    public static Map decodeByte2Map(byte[] data) {
        try {
            Object value = MsgPack.loads(data);
            if (value instanceof Map) {
                return (Map) value;
            }
            Log.e(TAG, "message body is not a map: " + value);
        } catch (InvalidMsgPackDataException e) {
            Log.e(TAG, "decodeByte2Map failed", e);
        }
        return new HashMap();
    }

    public static String parseDataToString(Map data, String key) {
        Object value = data == null ? null : data.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            return new String((byte[]) value, UTF_8);
        }
        return value.toString();
    }

    /**
     * The number under key, or -1 when there is none.
     */
    public static int parseDataToInt(Map data, String key) {
        Object value = data == null ? null : data.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value instanceof byte[] ? new String((byte[]) value, UTF_8) : null;
        if (value instanceof String) {
            text = (String) value;
        }
        if (text != null) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                Log.e(TAG, "parseDataToInt " + key + " = " + text);
            }
        }
        return -1;
    }

    public static Map parseDataToMap(Map data, String key) {
        Object value = data == null ? null : data.get(key);
        return value instanceof Map ? (Map) value : null;
    }
}
