package com.melviria.hunter.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic and the app's date texts. Times are epoch milliseconds in the device's zone.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** n days in milliseconds (used as a cache time). */
    public static long getDayLong(int n) {
        return n * DAY;
    }

    /** n minutes in milliseconds (used as a cache time and as a gap between chat messages). */
    public static long getMinuteLong(int n) {
        return n * MINUTE;
    }

    /** Now, in milliseconds, as written into a chat message's sendTime. */
    public static long getCurrentDate() {
        return System.currentTimeMillis();
    }

    /** This year, e.g. "2024". */
    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** This month, 1 to 12, e.g. "3". */
    public static String getMonth() {
        return getMonth(System.currentTimeMillis());
    }

    /** Today's day of the month, e.g. "5". */
    public static String getDay() {
        return getDay(System.currentTimeMillis());
    }

    /** Month of the time, 1 to 12 without padding: "3". */
    public static String getMonth(long time) {
        return format("M", time);
    }

    /** Day of the month of the time, without padding: "5". */
    public static String getDay(long time) {
        return format("d", time);
    }

    /** Hour of the time, two digits: "09". */
    public static String getHour(long time) {
        return format("HH", time);
    }

    /** Minute of the time, two digits: "05". */
    public static String getMinute(long time) {
        return format("mm", time);
    }

    /** "2024年03月05日". */
    public static String formatDateTime(long time) {
        return format("yyyy年MM月dd日", time);
    }

    /** "2024-03-05" (with dashes, 横线). */
    public static String formatDateTimeHeng(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** "2024-03-05 09:05". */
    public static String formatDateTimeMinute(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** "2024-03-05 09:05:30". */
    public static String formatDateTimeMinuteSecond(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** A validity or end date: "2024.03.05". */
    public static String formatTime(long time) {
        return format("yyyy.MM.dd", time);
    }

    /**
     * How long ago: under a minute "刚刚", under an hour "n分钟前", under a day "n小时前", under 30
     * days "n天前", else the date "2024-03-05". Times in the future also give "刚刚".
     */
    public static String getDataFormat(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDateTimeHeng(time);
    }

    /**
     * By calendar day: today "09:05", yesterday "昨天", earlier this year "03-05", other years
     * "2023-03-05".
     */
    public static String fromTodaySimple(long time) {
        long today = startOfDay(System.currentTimeMillis());
        if (time >= today && time < today + DAY) {
            return format("HH:mm", time);
        } else if (time >= today - DAY && time < today) {
            return "昨天";
        } else if (format("yyyy", time).equals(getYear())) {
            return format("MM-dd", time);
        }
        return formatDateTimeHeng(time);
    }

    /**
     * Time left until the given moment: "2天3小时", "3小时20分钟" or "20分钟"; a moment already past
     * gives "0分钟".
     */
    public static String fromNow(long time) {
        long left = Math.max(0, time - System.currentTimeMillis());
        long days = left / DAY;
        long hours = left % DAY / HOUR;
        long minutes = left % HOUR / MINUTE;
        if (days > 0) {
            return days + "天" + hours + "小时";
        } else if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /**
     * The time label of a chat message: "" for no time (0 or less), today "09:05", yesterday
     * "昨天 09:05", this year "03月05日 09:05", else "2023年03月05日 09:05".
     */
    public static String getIMTimeNew(long time) {
        if (time <= 0) {
            return "";
        }
        long today = startOfDay(System.currentTimeMillis());
        if (time >= today && time < today + DAY) {
            return format("HH:mm", time);
        } else if (time >= today - DAY && time < today) {
            return "昨天 " + format("HH:mm", time);
        } else if (format("yyyy", time).equals(getYear())) {
            return format("MM月dd日 HH:mm", time);
        }
        return format("yyyy年MM月dd日 HH:mm", time);
    }

    /**
     * The start of this week (Monday 00:00), i.e. the end of last Sunday. Later times are "本周".
     */
    public static long getSunday() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(System.currentTimeMillis()));
        int daysSinceMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -daysSinceMonday);
        return c.getTimeInMillis();
    }

    /** The start of last week (Monday 00:00 a week before getSunday()). */
    public static long getLastSunday() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getSunday());
        c.add(Calendar.DAY_OF_MONTH, -7);
        return c.getTimeInMillis();
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
