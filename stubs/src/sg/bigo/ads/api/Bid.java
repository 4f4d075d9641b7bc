// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.api;

/** The price of a bid ad and the win/loss notices sent back to Bigo. */
public interface Bid {
    double getPrice();

    void notifyWin(double secondPrice, String secondBidder);

    void notifyLoss(double winPrice, String winBidder, int reason);
}
