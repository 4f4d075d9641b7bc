package adsdk.util;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Country codes treated as the EU region; an empty code also counts as one.
 */
public class EuCountries {

    /**
     * Holds both EL and GR, UK and GB, and CH, so the set is wider than EU membership alone.
     */
    private static Set<String> countryCodes = new HashSet<>();

    static {
        countryCodes.add("AT"); // Austria
        countryCodes.add("BE"); // Belgium
        countryCodes.add("BG"); // Bulgaria
        countryCodes.add("HR"); // Croatia
        countryCodes.add("CY"); // Cyprus
        countryCodes.add("CZ"); // Czech Republic
        countryCodes.add("DK"); // Denmark
        countryCodes.add("EE"); // Estonia
        countryCodes.add("FI"); // Finland
        countryCodes.add("FR"); // France
        countryCodes.add("DE"); // Germany
        countryCodes.add("EL"); // Greece (EL is used by EU for Greece)
        countryCodes.add("GR"); // Greece
        countryCodes.add("HU"); // Hungary
        countryCodes.add("IE"); // Ireland
        countryCodes.add("IT"); // Italy
        countryCodes.add("LV"); // Latvia
        countryCodes.add("LT"); // Lithuania
        countryCodes.add("LU"); // Luxembourg
        countryCodes.add("MT"); // Malta
        countryCodes.add("NL"); // Netherlands
        countryCodes.add("PL"); // Poland
        countryCodes.add("PT"); // Portugal
        countryCodes.add("RO"); // Romania
        countryCodes.add("SK"); // Slovakia
        countryCodes.add("SI"); // Slovenia
        countryCodes.add("ES"); // Spain
        countryCodes.add("SE"); // Sweden
        countryCodes.add("UK"); // United Kingdom
        countryCodes.add("GB"); // United Kingdom
        countryCodes.add("CH"); // Switzerland (not an EU member)
    }

    /**
     * Null or empty codes return true, and so does any exception. An unknown country is therefore
     * treated as in the region.
     */
    public static boolean isEuCountry(String countryCode) {
        try {
            if (TextUtils.isEmpty(countryCode)) {
                return true;
            }
            // The input is upper-cased before lookup and the set holds only upper-case codes, so
            // "de" matches "DE".
            return countryCodes.contains(countryCode.toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
