/*
 * Plain holder for an ad's type, unit, network, placement, currency and value. UserTagBridge fills
 * it before passing it to an AdEventListener.
 */
package usertag;

import android.text.TextUtils;

import java.util.Locale;

public class AdInfo {

  private String adType;
  private String adUnitId;
  private String network;
  private String placement;
  private String currency;
  private double value;

  /**
   * get ad type, return void if empty.
   */
  public String getAdType() {
    return emptyToVoid(adType);
  }

  /**
   * get ad network , return void if empty.
   */
  public String getNetwork() {
    return emptyToVoid(network);
  }

  /**
   * get ad value
   */
  public double getValue() {
    return value;
  }

  /**
   * Null or empty text becomes the literal "void", so these getters never return null or an empty
   * string.
   */
  String emptyToVoid(String text) {
    return TextUtils.isEmpty(text) ? "void" : text;
  }

  /**
   * whether ad is paid interstitial
   */
  public boolean isPaidInterstitial() {
    // Lower-cases with Locale.US, so "Interstitial" also matches. An empty type reads as "void"
    // and fails the test, and a value of 0 or less does not count as paid.
    return TextUtils.equals(getAdType().toLowerCase(Locale.US), "interstitial") && getValue() > 0;
  }

  public void setAdType(String adType) {
    this.adType = adType;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public void setPlacement(String placement) {
    this.placement = placement;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setValue(double value) {
    this.value = value;
  }
}
