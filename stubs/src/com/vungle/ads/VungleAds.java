// Stand-in for the Vungle SDK (com.vungle.ads), which no registry serves: only the members the app calls.
package com.vungle.ads;

import com.vungle.ads.fpd.FirstPartyData;

public class VungleAds {
    /** First-party data the app shares with Vungle's bidding. */
    public static final FirstPartyData firstPartyData = new FirstPartyData();
}
