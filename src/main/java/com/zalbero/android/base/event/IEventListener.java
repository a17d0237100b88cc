package com.zalbero.android.base.event;

/**
 * A simple interface for all event listeners.
 *
 */
public interface IEventListener<P> {

    /**
     * This is called when ever the Dispatcher is ready to send an event
     *
     * @param eventType
     *            The {@link String} representing an event
     * @param object
     *            The event object
     */
    void onEvent(String eventType, P object);

}
