// Stand-in for the in-house push SDK's process state (com.minovex.push.provider), which no
// registry serves: whether the app is in front, read from the process lifecycle.
package com.minovex.push.provider;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public class HmsContentProvider {

    public static boolean appIsForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
