package com.minovex.abtest.business;

import com.minovex.abtest.model.AbInitParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tags the app's own server assigns ("cloud dyeing"): a tag counts once it is dyed and is one the
 * server set.
 */
public class AbServerTagManager {
    private final List<String> mServerTags = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> mDyeingServerTags = Collections.synchronizedSet(new LinkedHashSet<>());

    private static class Holder {
        private static final AbServerTagManager INSTANCE = new AbServerTagManager();
    }

    public static AbServerTagManager get() {
        return Holder.INSTANCE;
    }

    public void init(AbInitParams params) {
    }

    /**
     * The tags of the countries and platforms this user is in.
     */
    public void setServerTag(List<String> countryLimit, List<String> platformLimit) {
        synchronized (mServerTags) {
            mServerTags.clear();
            if (countryLimit != null) {
                mServerTags.addAll(countryLimit);
            }
            if (platformLimit != null) {
                mServerTags.addAll(platformLimit);
            }
        }
    }

    public void dyeingServerTag(String tag) {
        if (mServerTags.contains(tag)) {
            mDyeingServerTags.add(tag);
        }
    }

    public List<String> getDyeingServerTags() {
        synchronized (mDyeingServerTags) {
            return new ArrayList<>(mDyeingServerTags);
        }
    }
}
