/*
 * Null-safe emptiness checks: a null list or map counts as empty, so callers need one test instead
 * of two.
 */
package com.drarania.abcenter.util;

import java.util.List;
import java.util.Map;

public class CheckUtil {
    public static boolean isListNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
