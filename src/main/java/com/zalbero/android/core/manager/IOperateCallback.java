package com.zalbero.android.core.manager;

/**
 * Result callback of a manager operation. The owner (usually the screen that asked) is kept so
 * ManagerProxy.removeAllCallbacks(owner) can drop its pending callbacks when it goes away.
 */
public abstract class IOperateCallback<T> {
    private final Object owner;

    public IOperateCallback(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    /**
     * @param code 0 on success, otherwise an error code
     * @param msg  message that goes with the code
     * @param data the result, null on failure
     */
    public abstract void onResult(int code, String msg, T data);
}
