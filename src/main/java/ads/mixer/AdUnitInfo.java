/*
 * Holds the parsed fill data of one show result plus a flag that is true only when an AdUnit was
 * present; fromResponse parses the unit's JSON through AdFilledData and falls back to createEmpty
 * for null.
 */
package ads.mixer;

import ads.data.AdUnit;

import ads.mixer.AdFilledData;

/**
 * A wrapper for AdFilledData
 */
public class AdUnitInfo {
    private boolean empty;
    private AdFilledData filledData;

    /**
     *
     * @return a empty info
     */
    static AdUnitInfo createEmpty() {
        AdUnitInfo info = new AdUnitInfo();
        info.empty = false;
        info.filledData = new AdFilledData();
        return info;
    }


    static AdUnitInfo fromResponse(AdUnit unit) {
        if (unit == null) {
            return createEmpty();
        }
        AdUnitInfo info = new AdUnitInfo();
        info.empty = true;
        final String json = unit.getJson();
        info.filledData = AdFilledData.parse(json);
        return info;
    }


    @Override
    public String toString() {
        // The flag printed as isValid is the empty field.
        return "AdUnitInfo{" +
                "isValid=" + empty +
                ", AdFilledData=" + filledData +
                '}';
    }
}
