/*
 * Models a group of ad units of one AdGroupType, linked to further groups through next into a
 * singly linked chain. appendAdUnits walks to the tail and attaches a new group of the same type
 * and name, so callers need only hold the head. sortByPrice refreshes prices through
 * AdPriceManager and then orders waterfall units by descending ecpm; other group types are left as
 * given.
 */
package ads.data;

import com.drarania.abcenter.util.CheckUtil;

import java.util.Collections;
import java.util.List;

import adsdk.util.LogUtils;
import adsdk.config.AdPriceManager;

public class AdGroup {
    private final AdGroupType type;
    private final String name;
    /**
     * sortByPrice sorts this list in place, so it must be mutable, and the caller's list changes
     * too.
     */
    private final List<AdUnit> adUnits;

    private AdGroup next;

    public AdGroup(AdGroupType type, String name, List<AdUnit> adUnits) {
        this.type = type;
        this.name = name;
        this.adUnits = adUnits;
    }

    /**
     * Null or empty input adds nothing; otherwise the new group goes after any groups already
     * appended.
     */
    public void appendAdUnits(List<AdUnit> units) {
        if (CheckUtil.isListNullOrEmpty(units)) {
            return;
        }

        getTail().setNext(new AdGroup(type, name, units));
    }

    /**
     * Follows next links to the last group; the chain must not form a cycle.
     */
    public AdGroup getTail() {
        AdGroup p = this;
        while (p.getNext() != null) {
            p = p.getNext();
        }
        return p;
    }

    public void sortByPrice() {
        if (type != AdGroupType.WATERFALL) {
            return;
        }

        // Prices are applied first so the comparator reads current ecpm values.
        AdPriceManager.getInstance().applyPriceToUnits(adUnits);
        // Collections.sort is stable, so units with equal ecpm keep their relative order.
        Collections.sort(adUnits, (o1, o2) -> {
            return compareByPrice(o1,o2);
        });

        if (LogUtils.isDebugEnabled()){
            for (AdUnit adUnit : adUnits) {
                LogUtils.debugLog("ADSDK_AdGroup", "waterFall sortAdUnitByPrice adUnit  :"
                        +adUnit.getNetwork()+"  :  "+adUnit.getAdUnitId()+" ecpm :"+adUnit.getEcpm());
            }
        }
    }

    // Higher ecpm first
    private static int compareByPrice(AdUnit a, AdUnit b) {
        // Example: ecpm 2.0 against 1.5 returns -1, placing the 2.0 unit earlier.
        if (a.getEcpm() == b.getEcpm()) {
            return 0;
        }

        return a.getEcpm() < b.getEcpm() ? 1 : -1;
    }

    public AdGroupType getType() {
        return type;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public AdGroup getNext() {
        return next;
    }

    public void setNext(AdGroup next) {
        this.next = next;
    }
}
