package com.minovex.adsdk.mediation.applovinmax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds a MAX banner's revenue report until the banner is on screen: MAX pays a banner when it
 * loads, but the app counts it once shown.
 */
class AdTaskRunner {
    private static final Map<String, List<Runnable>> pending = new HashMap<>();
    private static final Set<String> shown = new HashSet<>();

    static synchronized void runRevenueTask(String adUnitId, Runnable task) {
        if (shown.contains(adUnitId)) {
            task.run();
            return;
        }
        List<Runnable> tasks = pending.get(adUnitId);
        if (tasks == null) {
            tasks = new ArrayList<>();
            pending.put(adUnitId, tasks);
        }
        tasks.add(task);
    }

    static synchronized void onBannerShown(String adUnitId) {
        shown.add(adUnitId);
        List<Runnable> tasks = pending.remove(adUnitId);
        if (tasks != null) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }
}
