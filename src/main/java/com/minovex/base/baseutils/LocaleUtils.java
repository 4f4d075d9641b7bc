/*
 * Reports language and country codes, preferring a settable static language override and, for
 * country, the SIM's ISO code. The override is shared mutable state, read by getLanguage2 and
 * getLanguageOverride and written by setLanguageOverride.
 */
package com.minovex.base.baseutils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

  public static String languageOverride = "";

  /**
   * 获取语言
   */
  public static String getLanguage2(boolean hasOverride) {
    // The override wins only when requested and non-empty; with the empty default the default
    // locale's language is returned.
    if (hasOverride && !TextUtils.isEmpty(languageOverride)) {
      return languageOverride;
    }
    return Locale.getDefault().getLanguage();
  }

  /**
   * 获取当前国家，返回是小写
   */
  public static String getSimCountryCodeLower(Context context) {
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        String countryCode = telephonyManager.getSimCountryIso();
        if (!TextUtils.isEmpty(countryCode)) {
          return countryCode.toLowerCase();
        }
      }
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
    // Returns the literal "void" when there is no SIM country or the telephony lookup fails.
    return "void";
  }

  /**
   * 获取国家，sim卡优于系统
   */
  public static String getSimCountryCode(Context context) {
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        String countryCode = telephonyManager.getSimCountryIso();
        if (!TextUtils.isEmpty(countryCode)) {
          return countryCode;
        }
      }
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
    // Unlike the lower-case variant, this falls back to the default locale's country and keeps the
    // SIM code's case as returned.
    return Locale.getDefault().getCountry();
  }

  public static String getDefaultCountryLower() {
    return Locale.getDefault().getCountry().toLowerCase();
  }


  /**
   * 获取配置的国家信息
   */
  public static String getConfigCountry(Context context) {
    // Reads the locale from the app resources' configuration, which can differ from
    // Locale.getDefault().
    return context.getResources().getConfiguration().locale.getCountry();
  }


  public static String getLanguageOverride() {
    return languageOverride;
  }

  public static void setLanguageOverride(String languageOverride) {
    LocaleUtils.languageOverride = languageOverride;
  }
}
