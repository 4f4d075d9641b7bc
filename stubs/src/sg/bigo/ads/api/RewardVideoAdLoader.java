// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends AdLoader<RewardVideoAd> {
    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener);
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
