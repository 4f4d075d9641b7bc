// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.api;

public interface Ad {
    Bid getBid();

    boolean isExpired();

    void setAdInteractionListener(AdInteractionListener listener);

    void destroy();
}
