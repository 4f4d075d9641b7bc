// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads;

/** The privacy consents an app tells Bigo about. */
public enum ConsentOptions {
    GDPR, CCPA, COPPA, LGPD
}
