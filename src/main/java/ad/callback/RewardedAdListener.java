/*
 * Adds a reward callback to the events AdEventListener already reports.
 */
package ad.callback;

public interface RewardedAdListener extends AdEventListener{
    void onAdRewarded();
}
