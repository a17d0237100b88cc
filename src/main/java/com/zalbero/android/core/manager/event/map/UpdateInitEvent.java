/*
 * Declares one event type key for the index-location event, and a parameter class that passes an
 * event id and an untyped Object payload to BaseEventParam.
 */
package com.zalbero.android.core.manager.event.map;

import com.zalbero.android.base.event.BaseEventParam;

public class UpdateInitEvent {

    public static final String TYPE_ON_APP_INDEX_LOCATION = "com.zalbero.android.core.manager.event.map.TYPE_ON_APP_INDEX_LOCATION";

    public static final class UpdateInitEventParam extends BaseEventParam<Object> {

        public UpdateInitEventParam(int eventId, Object data) {
            super(eventId, data);
        }
    }


}
