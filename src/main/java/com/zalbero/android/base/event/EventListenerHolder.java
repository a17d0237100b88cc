package com.zalbero.android.base.event;

import android.support.v4.util.Pools;

/**
 * A single holder instance that stores a combination of a priority and single {@link IEventListener}
 *
 */
public class EventListenerHolder {

    /**
     * The pool keeps at most 50 released holders, and any release beyond that is dropped for the
     * garbage collector. It is synchronized, so obtain and recycle may run on different threads.
     */
    private static final Pools.Pool<EventListenerHolder> holderPool = new Pools.SynchronizedPool<EventListenerHolder>(
            50);

    // The priority of this entry
    public int priority = 0;

    // The IEventListener for this entry
    public IEventListener listener = null;

    /**
     * Creates or pulls from our internal pool an EventListenerHolder for future use
     *
     * @return A new EventListenerHolder Instance
     */
    public static EventListenerHolder obtain() {
        EventListenerHolder holder = holderPool.acquire();

        // When the pool is empty a new instance is created, so obtain never returns null.
        if (null == holder) {
            return new EventListenerHolder();
        }

        return holder;
    }

    /**
     * Creates or pulls from our internal pool an EventListenerHolder for future use
     *
     * @param listener The {@link IEventListener} of this EventListenerHolder
     * @return A new EventListenerHolder Instance
     */
    public static EventListenerHolder obtain(IEventListener listener) {
        // A pooled holder was reset by recycle, so its priority is 0 here.
        EventListenerHolder eventListenerHolder = obtain();
        eventListenerHolder.listener = listener;

        return eventListenerHolder;
    }

    /**
     * Creates or pulls from our internal pool an EventListenerHolder for future use
     *
     * @param priority
     *            The priority of this EventListenerHolder
     * @param listener
     *            The {@link IEventListener} of this EventListenerHolder
     * @return A new EventListenerHolder Instance
     */
    public static EventListenerHolder obtain(int priority, IEventListener listener) {
        EventListenerHolder eventListenerHolder = obtain();
        eventListenerHolder.listener = listener;
        eventListenerHolder.priority = priority;

        return eventListenerHolder;
    }

    /**
     * Return this holder object <b>instance</b> to the pool for future reuse We need to actually look at cleaning this up and putting some logic about how many to actually keep around.
     */
    public void recycle() {
        // Clear the fields before releasing so a reused holder keeps no old priority and the pool
        // doesn't hold a listener reachable. Don't touch the holder after this call.
        priority = 0;
        listener = null;
        holderPool.release(this);
    }
}
