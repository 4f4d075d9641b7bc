/*
 * Holds four millisecond timestamps for one login attempt. login sets the start and server times,
 * and AuthAnalytics.addTimings subtracts neighbouring fields to get stage durations.
 */
package auth;

public class AuthTimings {

    /**
     * All four fields default to 0.0 until set; a field left unset makes the stage after it
     * compute from zero.
     */
    private double startTime;
    private double providerTime;
    private double firebaseTime;
    private double serverTime;

    public double getStartTime() {
        return startTime;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public double getProviderTime() {
        return providerTime;
    }

    public void setProviderTime(double providerTime) {
        this.providerTime = providerTime;
    }

    public double getFirebaseTime() {
        return firebaseTime;
    }

    public void setFirebaseTime(double firebaseTime) {
        this.firebaseTime = firebaseTime;
    }

    public double getServerTime() {
        return serverTime;
    }

    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }
}
