// Stand-in for the Prebid Mobile SDK, which no registry serves: only the members the MSP SDK calls.
package org.prebid.mobile;

public class NativeAdUnit {
    public enum CONTEXT_TYPE {
        CONTENT_CENTRIC(1);

        final int id;

        CONTEXT_TYPE(int id) {
            this.id = id;
        }
    }

    public enum CONTEXTSUBTYPE {
        CONTENT_FEED(11);

        final int id;

        CONTEXTSUBTYPE(int id) {
            this.id = id;
        }
    }
}
