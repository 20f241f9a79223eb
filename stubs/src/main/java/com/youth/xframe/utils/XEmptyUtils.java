/* Stand-in for XFrame (com.youth.xframe): emptiness check, written from this app's callers. */
package com.youth.xframe.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class XEmptyUtils {

    private XEmptyUtils() {
    }

    /** True for null, an empty char sequence, array, collection or map. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        return false;
    }
}
