package com.zalbero.android.base.event;

/**
 * The primary interface for handling all events within CIIEventBus
 *
 *
 */
public interface IEventDispatcher {

    /**
     * Initializes the CIIEventBus
     */
    public void init();

    /**
     * A blocking call to shutdown the CIIEventBus
     */
    public void shutdownNow();

    /**
     * Dispatches the passed in event to all applicable listeners.
     *
     * @param eventType
     *            The event type to dispatch
     * @param eventObject
     *            The object to dispatch to listeners
     * @param <P>
     *            The object TYPE to dispatch to listeners
     */
    public <P> void distribute(String eventType, P eventObject);

    /**
     * Adds an event listener for a specific event type (no specific priority)
     *
     * @param eventType
     *            The event type to listen for
     * @param listener
     *            The listener to add
     */
    public void addEventListener(String eventType, IEventListener listener);

    /**
     * Adds an event listener for a specific event type and the specified priority
     *
     * @param eventType The event type we are interested in
     * @param priority The priority of this listener
     * @param listener The event listener instance
     */
    public void addEventListener(String eventType, int priority, IEventListener listener);

    /**
     * Removes an event listener for a specific event type
     *
     * @param eventType The type we are removing
     * @param listener The event listener instance
     */
    public void removeEventListener(String eventType, IEventListener listener);

    /**
     * Determines if there are any listeners for the passed event type.
     *
     * @param eventType
     *            Event type to check for
     * @return true if there's 1 or more listeners for the passed event type, false otherwise.
     */
    public boolean hasEventListener(String eventType);

    /**
     * Removes all the listeners for the passed type.
     *
     * @param eventType
     *            Event type whose listeners to remove
     */
    public void removeEventListenersByType(String eventType);

    /**
     * Removes all listeners for all event types
     */
    public void removeAllEventListeners();
}
