/*
 * Declares the event type key raised when app bootstrap finishes, and the parameter class that
 * passes an event id and a MyAccountInfo payload to BaseEventParam.
 */
package com.zalbero.android.core.manager.event.bootstrap;

import com.zalbero.android.base.event.BaseEventParam;
import com.zalbero.android.core.model.account.MyAccountInfo;

public class BootStrapEvent {

    public static final String TYPE_ON_APP_BOOTSTRAP_FINISH = "com.zalbero.android.core.manager.event.bootstrap.TYPE_ON_APP_BOOTSTRAP_FINISH";

    public static final class BootStrapEventParam extends BaseEventParam<MyAccountInfo> {

        public BootStrapEventParam(int eventId, MyAccountInfo data) {
            super(eventId, data);
        }
    }


}
