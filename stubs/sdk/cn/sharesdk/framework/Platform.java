// Stand-in for ShareSDK's Platform (cn.sharesdk.framework). No social network can be reached: the
// account is the one the system property "sharesdk.account" names, as
//     <userId>,<nickname>,<iconUrl>
// (split at the first two commas; nickname and icon may be empty). authorize() keeps that account in
// the platform's PlatformDb (shared by every Platform of the same name) and calls onComplete with it;
// share() calls onComplete. Without the property both call onCancel. Callbacks come on the main
// thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    private static final HashMap<String, PlatformDb> dbs = new HashMap<String, PlatformDb>();

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        synchronized (dbs) {
            PlatformDb db = dbs.get(name);
            if (db == null) {
                db = new PlatformDb();
                dbs.put(name, db);
            }
            return db;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        final String[] account = account();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    if (listener != null) {
                        listener.onCancel(Platform.this, ACTION_AUTHORIZING);
                    }
                    return;
                }
                PlatformDb db = getDb();
                db.put("userId", account[0]);
                db.put("nickname", account[1]);
                db.put("icon", account[2]);
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("userId", account[0]);
                res.put("nickname", account[1]);
                res.put("icon", account[2]);
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, res);
                }
            }
        });
    }

    public void share(ShareParams params) {
        final boolean signedIn = account() != null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (signedIn) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onCancel(Platform.this, ACTION_SHARE);
                }
            }
        });
    }

    /** userId, nickname, iconUrl from "sharesdk.account", or null when it is unset or has no userId. */
    private static String[] account() {
        String value = System.getProperty("sharesdk.account");
        if (value == null) {
            return null;
        }
        String[] fields = value.split(",", 3);
        if (fields[0].isEmpty()) {
            return null;
        }
        return new String[]{fields[0], fields.length > 1 ? fields[1] : "", fields.length > 2 ? fields[2] : ""};
    }

    /** What is shared; the stand-in sends it nowhere. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
