// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the account a platform was authorized
// with (keys "userId", "nickname", "icon"); empty before authorization.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<String, String>();

    PlatformDb() {
    }

    synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserIcon() {
        return get("icon");
    }
}
