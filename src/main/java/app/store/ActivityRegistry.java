/*
 * Keeps one shared instance, created on the first getInstance call, that says whether an Activity
 * class is in its list. containsActivity returns false when the class or the list is null, and
 * otherwise uses List.contains.
 */
package app.store;

import android.app.Activity;

import java.util.List;

/**
 * 已登记 Activity 的注册表；对外仅提供“某个 Activity 是否已登记”的查询。
 */
public class ActivityRegistry {

    private List<Class<? extends Activity>> activities;

    private static class SingletonHolder {
        private static final ActivityRegistry instance = new ActivityRegistry();
    }

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return SingletonHolder.instance;
    }

    public boolean containsActivity(Class<? extends Activity> clazz) {
        return clazz != null && activities != null && activities.contains(clazz);
    }
}
