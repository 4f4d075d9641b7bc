// Stand-in for the Vungle SDK (com.vungle.ads), which no registry serves: only the members the app calls.
package com.vungle.ads.fpd;

/** The user's country, session start and lifetime revenue, as the app publishes them. */
public class FirstPartyData {
    private final Location location = new Location();
    private final SessionContext sessionContext = new SessionContext();
    private final Revenue revenue = new Revenue();

    public Location getLocation() {
        return location;
    }

    public SessionContext getSessionContext() {
        return sessionContext;
    }

    public Revenue getRevenue() {
        return revenue;
    }

    public static class Location {
        private String country;

        public void setCountry(String country) {
            this.country = country;
        }
    }

    public static class SessionContext {
        private int sessionStartTime;

        public void setSessionStartTime(int sessionStartTime) {
            this.sessionStartTime = sessionStartTime;
        }
    }

    public static class Revenue {
        private float totalEarningsUsd;

        public void setTotalEarningsUsd(float totalEarningsUsd) {
            this.totalEarningsUsd = totalEarningsUsd;
        }
    }
}
