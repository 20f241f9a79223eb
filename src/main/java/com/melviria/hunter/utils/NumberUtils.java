/*
 * Rounding and formatting helpers for numbers shown as text. Rounding is half-up on a BigDecimal
 * built from the number's decimal string, and the string formatters round first, then render with
 * a DecimalFormat pattern built for the requested number of decimals. getRoundStringSubZeroAndDot
 * chains getRoundString into subZeroAndDot to trim trailing zeros. The rest format grouped prices,
 * pad small ints, pull a number out of text and give two-decimal strings.
 */
package com.melviria.hunter.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {
    public static final String TAG = NumberUtils.class.getSimpleName();

    /**
     * 四舍五入保留指定小数位数
     *
     * @param value
     * @param limit 要保留的小数位数
     * @return
     */
    public static Float getRoundFloat(double value, int limit){
        // Building from String.valueOf uses the short decimal text, so 2.675 at limit 2 becomes
        // 2.68; new BigDecimal(2.675) would see 2.67499… and give 2.67. floatValue may still add
        // binary error.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        return bigDecimal.setScale(limit, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入保留指定小数位数
     *
     * @param value
     * @param limit 要保留的小数位数
     * @return
     */
    public static Float getRoundFloat(float value, int limit){
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        return bigDecimal.setScale(limit, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入保留指定小数位数
     *
     * @param value
     * @param limit 要保留的小数位数
     * @return
     */
    public static Double getRoundDouble(double value, int limit){
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        return bigDecimal.setScale(limit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 对数字进行格式化
     *
     * @param srcDouble
     * @param decimalPlacesRoundCount 要保留的小数位数
     * @return 格式化后的数字字符串
     */
    public static String getRoundString(double srcDouble, int decimalPlacesRoundCount){
        // The pattern is "###." followed by one "0" per decimal, so 2 decimals gives "###.00".
        String decimalPlacesRoundReg = "###.";
        for (int i = 0; i < decimalPlacesRoundCount; i++) {
            decimalPlacesRoundReg += "0";
        }
        DecimalFormat df = new DecimalFormat(decimalPlacesRoundReg);
        // The value is already rounded to the same scale, so DecimalFormat's own HALF_EVEN
        // rounding changes nothing here.
        String dest = df.format(getRoundDouble(srcDouble, decimalPlacesRoundCount));
        // "###" prints no integer digit for zero, so 0.5 at 2 decimals comes out ".50" and is
        // fixed to "0.50", and -0.5 becomes "-0.50".
        if (!android.text.TextUtils.isEmpty(dest) && dest.startsWith(".")){
            dest = "0" + dest;
        } else if (!android.text.TextUtils.isEmpty(dest) && dest.startsWith("-.")){
            dest = "-0" + dest.substring(1);
        }
        return dest;
    }


    /**
     * 对数字进行格式化
     *
     * @param srcDouble
     * @param decimalPlacesRoundCount 要保留的小数位数
     * @return 格式化后的数字字符串
     */
    public static String getRoundString(float srcDouble, int decimalPlacesRoundCount){
        String decimalPlacesRoundReg = "###.";
        for (int i = 0; i < decimalPlacesRoundCount; i++) {
            decimalPlacesRoundReg += "0";
        }
        DecimalFormat df = new DecimalFormat(decimalPlacesRoundReg);
        String dest = df.format(getRoundFloat(srcDouble, decimalPlacesRoundCount));
        if (!android.text.TextUtils.isEmpty(dest) && dest.startsWith(".")){
            dest = "0" + dest;
        } else if (!android.text.TextUtils.isEmpty(dest) && dest.startsWith("-.")){
            dest = "-0" + dest.substring(1);
        }
        return dest;
    }

    /**
     * 格式化并除去多余的0以及.
     *
     * @param srcDouble
     * @param decimalPlacesRoundCount 要保留的小数位数
     * @return 格式化后的数字字符串
     */
    public static String getRoundStringSubZeroAndDot(double srcDouble, int decimalPlacesRoundCount) {
        String value = getRoundString(srcDouble, decimalPlacesRoundCount);
        return subZeroAndDot(value);
    }

    /**
     * 格式化并除去多余的0以及.
     *
     * @param srcDouble
     * @param decimalPlacesRoundCount 要保留的小数位数
     * @return 格式化后的数字字符串
     */
    public static String getRoundStringSubZeroAndDot(float srcDouble, int decimalPlacesRoundCount) {
        String value = getRoundString(srcDouble, decimalPlacesRoundCount);
        return subZeroAndDot(value);
    }

    public static String subZeroAndDot(String s){
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
        if(s.indexOf(".") > 0){
            // The pattern is anchored at the end, so every trailing zero goes: "12.500" becomes
            // "12.5", and "3.00" becomes "3." before the next step gives "3".
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


    public static String formatPrice(BigDecimal bd) {

        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);

        formatter.getDecimalFormatSymbols().setGroupingSeparator(',');

        // longValue drops the fraction: 1234567.89 formats as "1,234,567".
        return formatter.format(bd.longValue());

    }

    public static String addLeadingZero(int value) {
        // Pads 0–9 to two digits: 7 gives "07", 12 gives "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
    public static double extractDigitsFromString(String str) {
        double num = 0;
        // Keeps only digits and dots: "¥1,234.5" gives "1234.5". No digits or several dots make
        // parseDouble throw, and the result is 0. A null str throws before the try.
        String newstr = str.replaceAll("[^\\.0123456789]", "");

        try {
            num = Double.parseDouble(newstr);
        } catch (NumberFormatException e) {
            num = 0;
        }

        return num;
    }
    /**
     * 保留两位小数
     *
     * @param money 要格式化的数据
     * @return
     */
    public static String numberFormat2Decimal(double money) {
        // Rounds with DecimalFormat's default HALF_EVEN and uses the default locale's decimal
        // separator.
        DecimalFormat df = new DecimalFormat("0.00");
        String f = df.format(money);
        return f;
    }
}
