package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sun.misc.Unsafe;

/**
 * Part of the stand-in for the app's PHP backend: one reply. Most are the envelope
 * {"errno":"0","errmsg":"...","rst":...} with errno as a string; a few are raw JSON, HTML or file bytes.
 */
public final class Reply {

    private int status = 200;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final String contentType;
    private final byte[] body;

    private Reply(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** errno "0" with rst (an object, array or string). */
    public static Reply ok(Object rst) {
        JSONObject envelope = envelope("0", "操作成功");
        envelope.put("rst", rst);
        return json(envelope);
    }

    /** errno "0" without rst, for the callers that read errno only. */
    public static Reply ok() {
        return json(envelope("0", "操作成功"));
    }

    public static Reply fail(String errno, String errmsg) {
        return json(envelope(errno, errmsg));
    }

    /** An envelope without rst, for the replies whose callers read keys at its top level. */
    public static JSONObject envelope(String errno, String errmsg) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("errno", errno);
        envelope.put("errmsg", errmsg);
        return envelope;
    }

    /** Any JSON value as it is: an object with top-level keys, or a bare array. */
    public static Reply json(Object value) {
        return new Reply("application/json; charset=utf-8", JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(contentType, data);
    }

    public Reply status(int status) {
        this.status = status;
        return this;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * The response headers' own map. The JDK server writes a name set through Headers as "Etag"; a client that
     * reads names by their case (Aliyun OSS's SDK reads "ETag") needs them as the real server writes them.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> exactNames(Headers headers) {
        try {
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            return (Map<String, List<String>>) unsafe.getObject(headers,
                    unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    void send(HttpExchange exchange) throws IOException {
        headers.put("Content-Type", contentType);
        Map<String, List<String>> names = exactNames(exchange.getResponseHeaders());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            names.put(header.getKey(), Collections.singletonList(header.getValue()));
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
