/*
 * Returns a sample number from 0 to 9999 that stays the same for one UTC day. It is stored in
 * preferences as "yyyyMMdd_number" and cached in memory. A new number is drawn when nothing is
 * stored or the stored day differs from today.
 */
package ads.util;

import android.app.Application;
import android.text.TextUtils;

import java.util.Random;

import adsdk.config.AdContextProvider;
import prefs.PrefsHelper;

public class SampleBucket {

    /**
     * Once set, the cached value is reused for the rest of the process, even after the UTC day
     * changes.
     */
    private static Integer sampleNumber;

    public static int getSampleNumber() {
        if (sampleNumber != null) {
            return sampleNumber;
        } else {
            Application application = AdContextProvider.getInstance().getApplication();
            String storedDate = PrefsHelper.getPrefs(application).getString("adsdk_sample_random_number", "");
            // Drawn on every cache miss but kept only when the stored value is absent or stale.
            int randomNumber = new Random().nextInt(10000);
            // 获取当前UTC日期
            String currentDate = DateFormatter.utcDateString();
            if (TextUtils.isEmpty(storedDate)) {
                sampleNumber = randomNumber;
                PrefsHelper.getPrefs(application).putString("adsdk_sample_random_number", currentDate + "_" + randomNumber);
                return sampleNumber;
            } else {
                // Splits the stored "date_number" string; index 0 is the day stamp and index 1 is
                // the number.
                String[] storedDateNumbers = storedDate.split("_");
                String storedDateDate = storedDateNumbers[0];
                int storedDateNumber = Integer.parseInt(storedDateNumbers[1]);
                // 检查是否需要更新抽样随机数
                if (TextUtils.equals(storedDateDate, currentDate)) { // 如果当前日期和上次存储的日期一致，则使用上次存储的抽样随机数
                    sampleNumber = storedDateNumber;
                    return storedDateNumber;
                } else {// 如果当前日期和上次存储的日期不一致，则生成新的抽样随机数并更新存储
                    sampleNumber = randomNumber;
                    PrefsHelper.getPrefs(application).putString("adsdk_sample_random_number", currentDate + "_" + randomNumber);
                    return sampleNumber;
                }
            }
        }
    }
}
