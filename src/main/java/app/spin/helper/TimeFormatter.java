/*
 * Turns times and counts into short display strings. A Date becomes a relative "ago" phrase built
 * from string resources, a number of seconds becomes a clock-style duration padded by pad2, and a
 * number becomes an abbreviated count whose suffix depends on a language code.
 */
package app.spin.helper;

import app.util.text.AppHelpers;

import android.content.Context;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.math.BigDecimal;
import java.util.Date;

public class TimeFormatter {
    /**
     * 将时间转换为*秒前*分钟前*小时前*天前*月前*年前格式
     */
    public static String timeAgo(Context activity, Date start) {
        // Offset is now minus start, in milliseconds. A future start gives a negative offset,
        // which falls into this first branch and is shown as 1 second.
        long offset = new Date().getTime() - start.getTime();
        if (offset < 1000 * 60) { // 1 分钟内
            long second = offset / 1000;
            // Every count is clamped to at least 1, so an offset of 300 ms reads 1 plus the
            // seconds_ago text.
            return (second > 0 ? second : 1) + " " + activity.getString(R.string.seconds_ago);
        } else if (offset < 1000 * 60 * 45) { // 45 分钟内
            long minute = offset / 1000 / 60;
            return (minute > 0 ? minute : 1) + " " + activity.getString(R.string.minutes_ago);
        } else if (offset < 1000 * 60 * 60 * 24) { // 1天内
            // Hours cover 45 minutes up to one day, so an offset of 50 minutes gives 0 hours,
            // which is clamped to 1.
            long hour = offset / 1000 / 60 / 60;
            return (hour > 0 ? hour : 1) + " " + activity.getString(R.string.hours_ago);

        } else if (offset < 1000 * 60 * 60 * 24 * 2) { // 2天内
            // Offsets from one up to two days use the single estreday string with no number.
            return activity.getString(R.string.estreday);
        } else if (offset < 1000 * 60 * 60 * 24 * 30L) {// 30天内
            long day = offset / 1000 / 60 / 60 / 24;
            return (day > 0 ? day : 1) + " " + activity.getString(R.string.days_ago);
        } else if (offset < 1000 * 60 * 60 * 24 * 336L) {// 336 天内
            // Months are 30-day blocks below 336 days, so 335 days reads 11. From 336 days on,
            // years are 365-day blocks, so 336 days gives 0, clamped to 1.
            long month = offset / 1000 / 60 / 60 / 24 / 30;
            return (month > 0 ? month : 1) + " " + activity.getString(R.string.month_ago);
        } else {// xx年
            long year = offset / 1000 / 60 / 60 / 24 / 365;
            return (year > 0 ? year : 1) + " " + activity.getString(R.string.year_ago);
        }
    }

    public static String pad2(int n) {
        // Pads 0 to 9 with a leading zero (5 gives "05"); other values, negatives included, go
        // through AppHelpers.concatStringInt.
        return n >= 0 && n < 10 ? "0" + Integer.toString(n) : AppHelpers.concatStringInt("", n);
    }

    /**
     * Convert seconds to the uniform format: mm:ss, or hh:mm:ss from one hour on
     *
     * @return The time duration string with format of "mm:ss" or "hh:mm:ss"
     */
    public static String formatDuration(int milliSecond) {
        // The argument is divided as seconds: 75 gives "01:15", and 3725 gives 62 minutes, shown
        // as "01:02:05". Zero or less gives "00:00:00".
        int totalSeconds = milliSecond;
        if (totalSeconds < 0) {
            return "00:00:00"; // 如果是负数，直接返回
        }
        if (totalSeconds <= 0) {
            return "00:00:00";
        }

        int minutes = totalSeconds / 60;

        if (minutes < 60) {
            totalSeconds = totalSeconds % 60; // 取秒数
            return pad2(minutes) + ":" + pad2(totalSeconds);
        } else {
            // 小时 > 99
            int hours = minutes / 60;
            // From 100 hours on (360000 seconds), the output is capped at "99:59:59".
            if (hours > 99) {
                return "99:59:59";
            }
            minutes = minutes % 60; // 取分钟
            totalSeconds = totalSeconds - (hours * 3600) - (minutes * 60); // 取秒数
            return pad2(hours) + ":" + pad2(minutes) + ":" + pad2(totalSeconds);
        }
    }

    public static final Long HUNDRED_MILLION = 100000000L;    //一亿
    public static final Long TEN_THOUSAND = 10000L;
    public static final Long KILO = 1000L;

    /**
     * 根据语言把数量转换为 千+ / 万+ 的缩写格式
     */
    public static String formatCount(Object num, String lang) {
        Long result = null;
        // BigDecimal, Integer, Long and numeric String inputs become a Long. Null, other types or
        // an unparsable string are returned as text.
        if (num != null && !"".equals(num)) {
            if (num instanceof BigDecimal) {
                result = ((BigDecimal) num).longValue();
            } else if (num instanceof Integer) {
                result = ((Integer) num).longValue();
            } else if (num instanceof Long) {
                result = (Long) num;
            } else if (num instanceof String) {
                try {
                    result = Long.valueOf(num + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (result == null) return num + "";

        // Only "PY" and "CH" are abbreviated, checking thresholds from largest down. With "PY",
        // 25000 gives "2w+", 1500 gives "1k+", and 100000000 or more gives "9999w+"; "CH" does the
        // same with 万+ and 千+. Other codes, and values below 1000, return the plain number.
        if (lang.equals("PY")) {
            if (result.compareTo(HUNDRED_MILLION) == 1 || result.compareTo(HUNDRED_MILLION) == 0)
                return 9999 + "w+";
            if (result.compareTo(TEN_THOUSAND) == 1 || result.compareTo(TEN_THOUSAND) == 0)
                return result / TEN_THOUSAND + "w+";
            if (result.compareTo(KILO) == 1 || result.compareTo(KILO) == 0)
                return result / KILO + "k+";
        } else if (lang.equals("CH")) {
            if (result.compareTo(HUNDRED_MILLION) == 1 || result.compareTo(HUNDRED_MILLION) == 0)
                return 9999 + "万+";
            if (result.compareTo(TEN_THOUSAND) == 1 || result.compareTo(TEN_THOUSAND) == 0)
                return result / TEN_THOUSAND + "万+";
            if (result.compareTo(KILO) == 1 || result.compareTo(KILO) == 0)
                return result / KILO + "千+";
        }

        return result + "";
    }
}
