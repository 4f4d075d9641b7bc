/*
 * Turns a numeric ad type code into its lowercase name.
 */
package ads3;

/**
 * Banner,  //typename = 1
 * Interstitial,  //typename  = 2
 * Reward   //typename = 3
 */


public class AdTypes {

    public static String typeName(int typename) {
        if (typename == 1) {
            return "banner";
        } else if (typename == 2) {
            return "interstitial";
        } else if (typename == 3) {
            return "reward";
        }
        // Codes other than 1, 2 or 3 fall through to an empty string, not null.
        return "";
    }
}
