/*
 * Decides whether an ad unit is a bidding unit that has not been filled yet, either for a unit
 * object or for an id looked up in the repository; an unknown id counts as not bidding.
 */
package ads.util;

import android.text.TextUtils;

import ads.data.AdDataRepository;
import ads.data.AdUnit;

/**
 * 竞价广告检查工具类
 */
public class BiddingCheck {

    public static boolean isBiddingById(String id) {

        AdUnit unit=AdDataRepository.getInstance().getAdUnit(id);
        if(unit == null){
            return false;
        }
        return isBidding(unit);


    }

    /**
     * 检查是否为未填充竞价
     */
    public static boolean isBidding(AdUnit adUnit) {
        // Case-sensitive match on the id type; a null type compares unequal.
        return TextUtils.equals("bidding",adUnit.getIdType()) && !adUnit.isFilled();
    }

}
