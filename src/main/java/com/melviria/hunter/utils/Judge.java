package com.melviria.hunter.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Emptiness and format checks used all over the app.
 */
public class Judge {

    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    private static final Pattern NUM = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9][0-9]{9}$");
    private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");

    /**
     * True for null, a text of length 0 (blank text is not empty and "null" is not empty), an
     * empty collection, map or array. Any other object, numbers included, is empty only when null.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /**
     * True when the text is one or more Chinese characters (U+4E00 to U+9FA5) and nothing else.
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).matches();
    }

    /**
     * True for an unsigned decimal number such as "12" or "12.5"; "", ".5", "12." and "1e3" are not.
     */
    public static boolean isNum(String str) {
        return str != null && NUM.matcher(str).matches();
    }

    /**
     * True when Integer.parseInt accepts the text, so callers may parse it right after.
     */
    public static boolean isIntNum(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True when Long.parseLong accepts the text.
     */
    public static boolean isLong(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * A mainland mobile number: 11 digits, starting 13 to 19.
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * Any 11-digit number starting with 1, the looser check used when searching clients by phone.
     */
    public static boolean isPhoneValid(String str) {
        return str != null && PHONE.matcher(str).matches();
    }
}
