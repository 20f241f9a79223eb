package com.melviria.hunter.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number and identity texts.
 */
public class FormatUtils {

    private static final Pattern DECIMAL = Pattern.compile("\\d+\\.\\d+");
    private static final Pattern PERSON_ID_18 = Pattern.compile("^\\d{17}[0-9Xx]$");
    private static final Pattern PERSON_ID_15 = Pattern.compile("^\\d{15}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A money or price figure rounded half-up to at most two decimals, without trailing zeros or
     * grouping: 12.0 gives "12", 12.50 "12.5", 1.2345 "1.23".
     */
    public static String formatDouble(double value) {
        BigDecimal d = new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (d.signum() == 0) {
            return "0";
        }
        return d.toPlainString();
    }

    /**
     * Formats every decimal number inside a text the same way, leaving the rest as is:
     * "售价12.0万" gives "售价12万", "8.50万" gives "8.5万". null gives "".
     */
    public static String formatDouble(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = DECIMAL.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, formatDouble(Double.parseDouble(m.group())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Masks an account for display. A phone-like number keeps its first 3 and last 4 characters
     * ("13812345678" gives "138****5678"); an e-mail keeps the first character of its name and the
     * domain ("alice@163.com" gives "a****@163.com"); other texts keep the first and last character
     * ("张三丰" gives "张*丰", "张三" gives "张*"). Empty input is returned as is.
     */
    public static String getHiddenName(String name) {
        if (Judge.isEmpty(name)) {
            return name;
        }
        int at = name.indexOf('@');
        if (at > 0) {
            return name.charAt(0) + "****" + name.substring(at);
        }
        if (name.length() >= 11) {
            return name.substring(0, 3) + "****" + name.substring(name.length() - 4);
        }
        if (name.length() == 1) {
            return name;
        }
        if (name.length() == 2) {
            return name.charAt(0) + "*";
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * A mainland resident ID number: 15 digits (old form), or 17 digits plus a check character
     * (digit or X) that matches the ISO 7064 MOD 11-2 sum of the first 17, with a real birth date.
     */
    public static boolean personIdValidation(String id) {
        if (id == null) {
            return false;
        }
        if (PERSON_ID_15.matcher(id).matches()) {
            return validBirth("19" + id.substring(6, 12));
        }
        if (!PERSON_ID_18.matcher(id).matches() || !validBirth(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    private static boolean validBirth(String yyyyMMdd) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        f.setLenient(false);
        try {
            return f.parse(yyyyMMdd).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
