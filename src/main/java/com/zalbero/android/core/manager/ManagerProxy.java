/*
 * Keeps one map from class to manager. loadManager fills it once under the class lock, and it is
 * then read without the lock through a volatile field. The map is a LinkedHashMap, so init,
 * removeAllCallbacks and onTrimMemory reach the managers in the order they were put in.
 * removeAllCallbacks and onTrimMemory loop over a copy of the values and do nothing before
 * loading.
 */
package com.zalbero.android.core.manager;

import com.zalbero.android.core.impl.AccountManager;
import com.zalbero.android.core.impl.AnalysisManager;
import com.zalbero.android.core.impl.ContentManager;
import com.zalbero.android.core.impl.FinancialManager;
import com.zalbero.android.core.impl.GoodsManager;
import com.zalbero.android.core.impl.MessageManager;
import com.zalbero.android.core.impl.MomentsManager;
import com.zalbero.android.core.impl.TaskManager;
import com.zalbero.android.core.impl.UserManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the one instance of each manager and hands it out by its interface:
 * getManager(IAccountManager.class) gives the AccountManager. loadManager() creates and inits
 * them all; getManager loads them first when that has not happened yet.
 */
public class ManagerProxy {
    private static volatile Map<Class<?>, IManager> sManagers = null;

    public static synchronized void loadManager() {
        if (sManagers != null) {
            return;
        }
        // Filled in a local map and published with one volatile write, so a reader never sees a
        // half-filled map.
        Map<Class<?>, IManager> managers = new LinkedHashMap<Class<?>, IManager>();
        managers.put(IAccountManager.class, new AccountManager());
        managers.put(ITaskManager.class, new TaskManager());
        managers.put(IFinacialManager.class, new FinancialManager());
        managers.put(IMomentsManager.class, new MomentsManager());
        managers.put(IUserManager.class, new UserManager());
        managers.put(IGoodsManager.class, new GoodsManager());
        managers.put(IAnalysisManager.class, new AnalysisManager());
        managers.put(IContentManager.class, new ContentManager());
        // MessageManager is keyed by its own class rather than an interface, so it is fetched with
        // getManager(MessageManager.class).
        managers.put(MessageManager.class, new MessageManager());
        // Set before the init loop, so a getManager call made during some manager's init finds the
        // map instead of building a second set of managers.
        sManagers = managers;
        for (IManager manager : managers.values()) {
            manager.init();
        }
    }

    public static <T extends IManager> T getManager(Class<T> managerClass) {
        if (sManagers == null) {
            loadManager();
        }
        // A class that was never put in gives null, since Class.cast(null) returns null.
        return managerClass.cast(sManagers.get(managerClass));
    }

    public static void removeAllCallbacks(Object owner) {
        for (IManager manager : managers()) {
            manager.removeAllCallbacks(owner);
        }
    }

    public static void onTrimMemory() {
        for (IManager manager : managers()) {
            manager.onTrimMemory();
        }
    }

    private static List<IManager> managers() {
        // Reads the volatile field once; before loading this gives an empty list, so the loops
        // above do nothing.
        Map<Class<?>, IManager> managers = sManagers;
        return managers == null ? new ArrayList<IManager>() : new ArrayList<IManager>(managers.values());
    }
}
