// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

import java.util.ArrayList;

public class NativeEventTracker {
    /**
     * Prebid's EVENT_TYPE also has the viewability events and CUSTOM, and its
     * EVENT_TRACKING_METHOD also has CUSTOM; this stub keeps only IMPRESSION, IMAGE and JS.
     */
    public enum EVENT_TYPE {
        IMPRESSION(1);

        final int id;

        EVENT_TYPE(int id) {
            this.id = id;
        }
    }

    public enum EVENT_TRACKING_METHOD {
        IMAGE(1), JS(2);

        final int id;

        EVENT_TRACKING_METHOD(int id) {
            this.id = id;
        }
    }

    final EVENT_TYPE event;
    final ArrayList<EVENT_TRACKING_METHOD> methods;

    public NativeEventTracker(EVENT_TYPE event, ArrayList<EVENT_TRACKING_METHOD> methods) throws Exception {
        if (event == null || methods == null || methods.isEmpty()) {
            throw new Exception("A native event tracker needs an event and at least one method");
        }
        this.event = event;
        this.methods = methods;
    }
}
