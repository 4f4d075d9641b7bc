/*
 * Mutable data holder for one ad record in a FILLED or SHOWN state. AdRecordFactory builds these
 * records and AdRecordJson serialises them.
 */
package adcache;

public class AdRecord {

  /**
   * fromAd sets this only for SHOWN records, so a filled record built from an ad keeps it null.
   */
  private String adShowId;
  private String secId;
  private String primaryNetwork;
  private String adUnitId;
  private boolean clicked;
  private String secondaryNetwork;
  private String secondaryAdUnitId;
  /**
   * Epoch milliseconds taken from System.currentTimeMillis when a record becomes shown.
   * AdCacheManager orders records by it and drops any older than 36 hours. It is 0 on records
   * built from a fill.
   */
  private long timestamp;
  private double adValue;
  private AdState state;

  public String getAdShowId() {
    return adShowId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public double getAdValue() {
    return adValue;
  }

  public String getPrimaryNetwork() {
    return primaryNetwork;
  }

  public String getSecId() {
    return secId;
  }

  public String getSecondaryAdUnitId() {
    return secondaryAdUnitId;
  }

  public String getSecondaryNetwork() {
    return secondaryNetwork;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public boolean isClicked() {
    return clicked;
  }

  public void setAdShowId(String adShowId) {
    this.adShowId = adShowId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdValue(double adValue) {
    this.adValue = adValue;
  }

  public void setClicked(boolean clicked) {
    this.clicked = clicked;
  }

  public void setPrimaryNetwork(String primaryNetwork) {
    this.primaryNetwork = primaryNetwork;
  }

  public void setSecId(String secId) {
    this.secId = secId;
  }

  public void setSecondaryAdUnitId(String secondaryAdUnitId) {
    this.secondaryAdUnitId = secondaryAdUnitId;
  }

  public void setSecondaryNetwork(String secondaryNetwork) {
    this.secondaryNetwork = secondaryNetwork;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setState(AdState state) {
    this.state = state;
  }

  /**
   * FILLED records sit in the filled list; SHOWN records sit in the shown list and the event
   * store.
   */
  public enum AdState {
    FILLED,
    SHOWN,
  }
}
