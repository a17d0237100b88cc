/*
 * Defines the type keys of two APK download events and their parameter classes, each passing an
 * event id and a payload to BaseEventParam.
 */
package com.zalbero.android.core.manager.event.account;

import com.zalbero.android.base.event.BaseEventParam;

public class AccountEvent {

    public static final String TYPE_ON_APK_DOWNLOANED = "com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOANED";

    public static final String TYPE_ON_APK_DOWNLOAD_PROGRESS = "com.zalbero.android.core.manager.event.account.TYPE_ON_APK_DOWNLOAD_PROGRESS";

    public static final class ApkDownLoadedEventParam extends BaseEventParam<Integer> {

        public ApkDownLoadedEventParam(int eventId, Integer data) {
            super(eventId, data);
        }
    }

    /**
     * Progress travels as a boxed Float and the finished event as a boxed Integer, so either
     * constructor also accepts a null payload.
     */
    public static final class ApkDownloadProgressParam extends BaseEventParam<Float> {

        public ApkDownloadProgressParam(int eventId, Float data) {
            super(eventId, data);
        }
    }


}
