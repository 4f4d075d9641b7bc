// Stand-in for the Maticoo ads SDK (com.maticoo.sdk), which no registry serves: only the members the app calls; every load answers no fill.
package com.maticoo.sdk.ad.banner;

public class BannerAdOptions {
    private final String placementId;

    private BannerAdOptions(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private final String placementId;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            return this;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(placementId);
        }
    }
}
