/*
 * Dispatches string-keyed events to listeners through one shared instance. A map from event type
 * to a priority-ordered list of holders is guarded by locking on the map itself, so listeners can
 * be added or removed from any thread. distribute hands each event to dispatch on the main looper;
 * dispatch copies the listener list under the lock and calls each listener outside it. A holder is
 * recycled whenever it leaves a list.
 */
package com.zalbero.android.base.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event dispatcher. Listeners are kept per event type in {@link EventListenerHolder}s,
 * higher priority first (equal priorities in the order they were added). Events are delivered on
 * the main thread: at once when distribute is called there, else posted to the main looper, so UI
 * listeners may touch views.
 */
public class EventManager implements IEventDispatcher {
    /**
     * The shared instance returned by defaultAgent, so every caller that uses it sees one listener
     * table.
     */
    private static final EventManager sDefaultAgent = new EventManager();

    private final Map<String, List<EventListenerHolder>> mListeners = new HashMap<String, List<EventListenerHolder>>();

    public static IEventDispatcher defaultAgent() {
        return sDefaultAgent;
    }

    @Override
    public void init() {
        // Nothing to set up: the listener table exists from construction.
    }

    @Override
    public void shutdownNow() {
        // Events already posted find no listener when they run.
        removeAllEventListeners();
    }

    @Override
    public <P> void distribute(final String eventType, final P eventObject) {
        // A call made on the main thread delivers the event before distribute returns. A call from
        // any other thread only queues the delivery.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(eventType, eventObject);
        } else {
            // Each call makes a Handler on the main looper. Posts from one thread run there in the
            // order they were made.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(eventType, eventObject);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(String eventType, Object eventObject) {
        // Copy first, so a listener may add or remove listeners while the event is delivered.
        List<IEventListener> targets = new ArrayList<IEventListener>();
        synchronized (mListeners) {
            List<EventListenerHolder> holders = mListeners.get(eventType);
            if (holders == null) {
                return;
            }
            for (EventListenerHolder holder : holders) {
                targets.add(holder.listener);
            }
        }
        for (IEventListener listener : targets) {
            // Listeners are called outside the lock, so a slow listener does not block other
            // threads that register or remove listeners.
            listener.onEvent(eventType, eventObject);
        }
    }

    @Override
    public void addEventListener(String eventType, IEventListener listener) {
        addEventListener(eventType, 0, listener);
    }

    @Override
    public void addEventListener(String eventType, int priority, IEventListener listener) {
        if (eventType == null || listener == null) {
            return;
        }
        synchronized (mListeners) {
            List<EventListenerHolder> holders = mListeners.get(eventType);
            if (holders == null) {
                holders = new ArrayList<EventListenerHolder>();
                mListeners.put(eventType, holders);
            }
            // The insert point starts at the end and moves to the first holder with a lower
            // priority. Example: with priorities 5, 3, 3, a new 3 lands at index 3 (after both
            // 3s), and a new 4 lands at index 1.
            int index = holders.size();
            for (int i = 0; i < holders.size(); i++) {
                EventListenerHolder holder = holders.get(i);
                // The same listener object is registered at most once per type. A second add is
                // ignored, even with a different priority.
                if (holder.listener == listener) {
                    return;
                }
                // The index == size test keeps the first lower-priority position found, while the
                // loop still checks the remaining holders for a duplicate.
                if (index == holders.size() && holder.priority < priority) {
                    index = i;
                }
            }
            holders.add(index, EventListenerHolder.obtain(priority, listener));
        }
    }

    @Override
    public void removeEventListener(String eventType, IEventListener listener) {
        synchronized (mListeners) {
            List<EventListenerHolder> holders = mListeners.get(eventType);
            if (holders == null) {
                return;
            }
            for (int i = 0; i < holders.size(); i++) {
                if (holders.get(i).listener == listener) {
                    holders.remove(i).recycle();
                    // Only the first match is removed. Since adds reject duplicates, there is at
                    // most one match.
                    break;
                }
            }
            if (holders.isEmpty()) {
                // Empty lists are dropped, so hasEventListener and dispatch find no entry for the
                // type.
                mListeners.remove(eventType);
            }
        }
    }

    @Override
    public boolean hasEventListener(String eventType) {
        synchronized (mListeners) {
            List<EventListenerHolder> holders = mListeners.get(eventType);
            return holders != null && !holders.isEmpty();
        }
    }

    @Override
    public void removeEventListenersByType(String eventType) {
        synchronized (mListeners) {
            List<EventListenerHolder> holders = mListeners.remove(eventType);
            if (holders != null) {
                for (EventListenerHolder holder : holders) {
                    holder.recycle();
                }
            }
        }
    }

    @Override
    public void removeAllEventListeners() {
        synchronized (mListeners) {
            for (List<EventListenerHolder> holders : mListeners.values()) {
                for (EventListenerHolder holder : holders) {
                    holder.recycle();
                }
            }
            mListeners.clear();
        }
    }
}
