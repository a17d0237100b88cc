package com.zalbero.android.base.event;

/**
 * Payload handed to {@link IEventListener#onEvent}: an event id and the data of type T.
 */
public class BaseEventParam<T> {
    private int eventId;
    private T data;

    public BaseEventParam() {
    }

    public BaseEventParam(int eventId, T data) {
        this.eventId = eventId;
        this.data = data;
    }

    public int getEventId() {
        return eventId;
    }

    public T getData() {
        return data;
    }
}
