/*
 * Compares dotted version strings numerically, part by part, and returns 1, -1 or 0 in the manner
 * of a comparator.
 */
package com.minovex.base.baseutils;

/**
 * <p>Description  :版本相关的工具类</p>
 */
public class VersionUtils {

    /**
     * @return 比较 版本号，含义为当前version1是否比version2高
     */
    public static int compareVersion(String version1, String version2) {
        // A null version has no parts, so it compares as all zeros.
        String[] v1 = version1 == null ? null : version1.split("\\.");
        String[] v2 = version2 == null ? null : version2.split("\\.");
        int len1 = v1 == null ? 0 : v1.length;
        int len2 = v2 == null ? 0 : v2.length;
        int maxLen = Math.max(len1, len2);
        for (int i = 0; i < maxLen; i++) {
            // Missing trailing parts count as 0, so "1.2" equals "1.2.0". Parts compare as
            // numbers, so "1.10" is above "1.9".
            int num1 = i >= len1 ? 0 : parseVersionPart(v1[i]);
            int num2 = i >= len2 ? 0 : parseVersionPart(v2[i]);
            if (num1 > num2) {
                return 1;
            } else if (num1 < num2) {
                return -1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String partWords) {
        int num = 0;
        try {
            // A non-numeric or empty part, such as "beta" or the gap in "1..2", counts as 0.
            num = Integer.parseInt(partWords);
        } catch (NumberFormatException ex) {
            // 忽略异常
        }
        return num;
    }
}
