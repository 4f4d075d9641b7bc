/*
 * Groups experiment keys by the dyeing time that AbDataManager reports for each of them, all held
 * in one lazily built instance. cacheDyeingTag records keys, getDyeingTimes hands out a snapshot
 * and init empties the store; all three lock on the map itself.
 */
package com.minovex.abtest.business;

import com.minovex.abtest.model.AbInitParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers, for every experiment key the app has read, the scene at which it is dyed.
 */
public class AbTagManager {
    /**
     * Maps each time to the keys read under it. A key appears at most once per list, in the order
     * it was first recorded.
     */
    private final Map<String, List<String>> mDyeingTimes = new HashMap<>();

    private static class Holder {
        private static final AbTagManager INSTANCE = new AbTagManager();
    }

    public static AbTagManager get() {
        return Holder.INSTANCE;
    }

    public void init(AbInitParams params) {
        synchronized (mDyeingTimes) {
            mDyeingTimes.clear();
        }
    }

    public void cacheDyeingTag(String key) {
        String time = AbDataManager.get().getDyeingTime(key);
        // A key with no time goes under "default": a null time for key "x" adds "x" to that list.
        if (time == null) {
            time = "default";
        }
        synchronized (mDyeingTimes) {
            List<String> keys = mDyeingTimes.get(time);
            if (keys == null) {
                keys = new ArrayList<>();
                mDyeingTimes.put(time, keys);
            }
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
    }

    /**
     * Only the keys are recorded, and a null map does nothing.
     */
    public void cacheDyeingTag(Map<String, Object> experiments) {
        if (experiments == null) {
            return;
        }
        for (String key : experiments.keySet()) {
            cacheDyeingTag(key);
        }
    }

    /**
     * Scene to keys read so far.
     */
    public Map<String, List<String>> getDyeingTimes() {
        // The lists are copied as well, so callers may iterate or change the result while
        // cacheDyeingTag keeps writing.
        Map<String, List<String>> copy = new HashMap<>();
        synchronized (mDyeingTimes) {
            for (Map.Entry<String, List<String>> entry : mDyeingTimes.entrySet()) {
                copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        return copy;
    }
}
