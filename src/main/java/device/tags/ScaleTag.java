/*
 * Pairs an AdPriority with a double. fromValue picks the first AdPriority whose getValue equals
 * the given string and attaches the value; with no match it returns UNSET with 0.0, dropping the
 * given value.
 */
package device.tags;

import ads.types.AdPriority;
import app.util2.StringUtils;

public class ScaleTag extends TaggedValue<AdPriority, Double> {

    public ScaleTag(AdPriority tag) {
        super(tag, 0.0D);
    }

    public ScaleTag(AdPriority tag, Double value) {
        super(tag, value);
    }

    /**
     * 通过根据值获取缩放因子信息
     */
    public static ScaleTag fromValue(String given,double value) {
        AdPriority[] values = AdPriority.values();
        for(AdPriority priority:values){
            if(StringUtils.equals(priority.getValue(),given)){
                return new ScaleTag(priority,value);
            }
        }
        return new ScaleTag(AdPriority.UNSET);
    }
}
