/*
 * Pairs a DeviceType with the screen resolution string from DeviceInfo. fromContext returns UNSET
 * with an empty value when no resolution is available, and otherwise TABLET or MOBILE, as
 * DeviceInfo.isTablet decides, carrying the resolution string.
 */
package device.tags;

import android.content.Context;
import android.text.TextUtils;

import ads.types.DeviceType;
import app.util2.DeviceInfo;

public class DeviceTypeTag extends TaggedValue<DeviceType,String> {

    public DeviceTypeTag(DeviceType tag) {
        // Tags built without a resolution hold an empty string.
        super(tag, "");
    }

    public DeviceTypeTag(DeviceType tag, String value) {
        super(tag, value);
    }

    /**
     * 通过上下文获取设备类型和分辨率
     */
    public static DeviceTypeTag fromContext(Context context){
        String resolutionStr = DeviceInfo.getScreenResolution(context);
        if(TextUtils.isEmpty(resolutionStr)){
            return  new DeviceTypeTag(DeviceType.UNSET);
        }
        // Tablet and mobile both carry the resolution string; DeviceInfo decides which applies.
        if(DeviceInfo.isTablet(context)){
            return new DeviceTypeTag(DeviceType.TABLET,resolutionStr);
        }else{
            return new DeviceTypeTag(DeviceType.MOBILE,resolutionStr);
        }
    }

}
