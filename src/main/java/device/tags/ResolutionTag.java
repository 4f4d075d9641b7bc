/*
 * Buckets the smaller screen dimension from DeviceInfo.getMinScreenSize into a QualityLevel and
 * keeps the raw size as the value.
 */
package device.tags;

import android.content.Context;

import ads.types.QualityLevel;
import app.util2.DeviceInfo;

/**
 * 设备的分辨率信息
 */
public class ResolutionTag extends TaggedValue<QualityLevel, Integer> {

    public ResolutionTag(QualityLevel tag) {
        super(tag, 0);
    }

    public ResolutionTag(QualityLevel tag, Integer value) {
        super(tag, value);
    }


    /**
     * 根据上下文获取分辨率信息
     */
    public static ResolutionTag fromContext(Context context) {
        int screenMinSize = DeviceInfo.getMinScreenSize(context);
        // A negative size means unknown and gives UNSET with value 0.
        if(screenMinSize<0){
            return new ResolutionTag(QualityLevel.UNSET);
        }
        // Each upper bound is inclusive: 320 gives LOW, 720 MEDIUM, 1080 HIGH and 1081 ULTRA_HIGH;
        // a size of 0 falls into LOW.
        if (screenMinSize <= 320) {
            return new ResolutionTag(QualityLevel.LOW, screenMinSize);
        } else if (screenMinSize > 320 && screenMinSize <= 720) {
            return new ResolutionTag(QualityLevel.MEDIUM, screenMinSize);
        } else if (screenMinSize > 720 && screenMinSize <= 1080) {
            return new ResolutionTag(QualityLevel.HIGH, screenMinSize);
        } else {
            return new ResolutionTag(QualityLevel.ULTRA_HIGH, screenMinSize);
        }
    }

}
