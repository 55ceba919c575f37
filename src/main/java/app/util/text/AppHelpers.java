/*
 * Static, stateless helpers: most join strings and numbers in a fixed order into a new String, a
 * new StringBuilder or a builder the caller keeps. Others log via Log.w or DebugLog, evaluate
 * small int and float formulas, style SectorItem and ColorBean values from resources, or finish
 * one list, map or item and return a fresh one. The last group fills "{}" placeholders and formats
 * millisecond times using the default locale and time zone.
 */
package app.util.text;

import app.spin.helper.DebugLog;
import core.lib.media.source.extractor.AppUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MainActivity;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.ColorBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.model.SectorItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;


public class AppHelpers {
    /**
     * String.valueOf turns null into "null", so a null value counts as 4: ("abc", 2) gives 5 and
     * (null, 1) gives 5.
     */
    public static int stringLengthPlus(String value, int offset) {
        return String.valueOf(value).length() + offset;
    }

    /**
     * append(int) writes signed decimal digits, and a null prefix or suffix appears as "null":
     * ("x", -3, "y") gives "x-3y".
     */
    public static StringBuilder newBuilderStringIntString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderStringLongString(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderTwo(String left, String right) {
        return new StringBuilder().append(left).append(right);
    }

    public static StringBuilder newBuilderThree(String one, String two, String three) {
        return new StringBuilder().append(one).append(two).append(three);
    }

    public static StringBuilder newBuilderFive(String one, String two, String three, String four, String five) {
        return new StringBuilder().append(one).append(two).append(three).append(four).append(five);
    }

    /**
     * Title and background are resolved from resources on each call; textColor is stored as a
     * color value, not a resource id.
     */
    public static void styleSectorItemWithTitle(MainActivity activity, int titleRes, SectorItem sectorItem, int colorRes, int textColor) {
        sectorItem.setTitle(activity.getString(titleRes));
        sectorItem.setBgColor(activity.getResources().getColor(colorRes));
        sectorItem.setTextColor(textColor);
    }

    public static void appendAllFour(StringBuilder builder, String one, String two, String three, String four) {
        builder.append(one).append(two).append(three).append(four);
    }

    /**
     * Returns a plain mutable HashMap, not Collections.singletonMap, so callers can add further
     * entries to it.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void logConcatInt(String prefix, int value) {
        DebugLog.log(prefix + value);
    }

    public static void logWarningStringInt(String prefix, int value, String tag) {
        Log.w(tag, prefix + value);
    }

    public static void logWarningStrings(String left, String right, String tag) {
        Log.w(tag, left + right);
    }

    /**
     * The log line is written first and regardless of value; the result is true for null or an
     * empty string and false otherwise.
     */
    public static boolean logAndCheckEmpty(String prefix, String suffix, String value) {
        DebugLog.log(prefix + suffix);
        return TextUtils.isEmpty(value);
    }

    /**
     * Shifts by base, scales, then offsets: (5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleOffset(float value, float base, float multiplier, float offset) {
        return (value - base) * multiplier + offset;
    }

    public static int computeRemainder(int width, int height, int height2, int width2) {
        return width2 - (width + height) * height2;
    }

    /**
     * The item at index is added to list; the returned sum of left and right does not depend on it
     * and wraps on int overflow.
     */
    public static int addPickerItem(DateTimePicker picker, int index, ArrayList list, int left, int right) {
        list.add(picker.getItem(index));
        return left + right;
    }

    public static int hashScaled(String value, int hashBase, int multiplier) {
        return (value.hashCode() + hashBase) * multiplier;
    }

    /**
     * The inflater comes from container's context, but the view goes under root; with attachToRoot
     * true and root set, root itself is returned, otherwise the inflated view is.
     */
    public static View inflateLayout(ViewGroup container, int layoutResId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(container.getContext()).inflate(layoutResId, root, attachToRoot);
    }

    /**
     * The color goes on colorBean before next is added, so when both are the same bean the list
     * holds it already colored; the returned bean is new and empty.
     */
    public static ColorBean setColorAndAdd(Context context, int colorRes, ColorBean colorBean, ArrayList list, ColorBean next) {
        colorBean.setColor(context.getResources().getColor(colorRes));
        list.add(next);
        return new ColorBean();
    }

    public static SectorItem setSizeAndAdd(SectorItem sectorItem, int textSize, ArrayList list, SectorItem next) {
        sectorItem.setTextSize(textSize);
        list.add(next);
        return new SectorItem();
    }

    public static SectorItem addSectorItem(ArrayList list, SectorItem sectorItem) {
        list.add(sectorItem);
        return new SectorItem();
    }

    /**
     * capacity is a starting size, not a limit.
     */
    public static String concatWithCapacity(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    /**
     * Both ints are appended as decimal text in argument order: (8, "x", 1, "y", 2) gives "x1y2".
     */
    public static String concatMixed(int capacity, String left, int middle, String right, int tail) {
        return new StringBuilder(capacity).append(left).append(middle).append(right).append(tail).toString();
    }

    public static String concatLong(int capacity, String text, long value, String suffix) {
        return new StringBuilder(capacity).append(text).append(value).append(suffix).toString();
    }

    public static String concatStrings(int capacity, String left, String middle, String right) {
        return new StringBuilder(capacity).append(left).append(middle).append(right).toString();
    }

    public static String concatStringInt(String text, int value) {
        return text + value;
    }

    public static String concatStringIntString(String text, int value, String suffix) {
        return text + value + suffix;
    }

    public static String concatStringIntStringInt(String text, int left, String middle, int right) {
        return text + left + middle + right;
    }

    public static String concatStringLong(String text, long value) {
        return text + value;
    }

    public static String concatStringLongString(String text, long value, String suffix) {
        return text + value + suffix;
    }

    public static String concatFragment(String text, Fragment fragment, String suffix) {
        return text + fragment + suffix;
    }

    public static String concatTwo(String title, String message) {
        return title + message;
    }

    public static String concatThree(String text, String message, String action) {
        return text + message + action;
    }

    public static String concatFour(String text, String message, String action, String tag) {
        return text + message + action + tag;
    }

    public static String concatFive(String one, String two, String three, String four, String five) {
        return one + two + three + four + five;
    }

    /**
     * Mutates the caller's builder and returns its whole content, not only the new part: a builder
     * holding "n=" with (3, ";") returns "n=3;" and keeps it.
     */
    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        builder.append(value).append(suffix);
        return builder.toString();
    }

    public static String appendLongString(StringBuilder builder, long value, String suffix) {
        builder.append(value).append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String left, String right) {
        builder.append(left).append(right);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String one, String two, String three) {
        builder.append(one).append(two).append(three);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String one, String two, String three, String four) {
        builder.append(one).append(two).append(three).append(four);
        return builder.toString();
    }

    public static StringBuilder newBuilderFour(int capacity, String one, String two, String three, String four) {
        return new StringBuilder(capacity).append(one).append(two).append(three).append(four);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderMixed(String prefix, int value, String middle, int value2, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(middle).append(value2).append(suffix);
    }

    /**
     * Stores the finished list under key, replacing any list already there, then starts a new list
     * of the given capacity holding value.
     */
    public static ArrayList putAndCreateList(int key, HashMap map, ArrayList list, int capacity, String value) {
        map.put(key, list);
        ArrayList next = new ArrayList(capacity);
        next.add(value);
        return next;
    }

    /**
     * value goes into list before inner is put under key, so when list and inner are the same the
     * stored list already contains value; the returned list is empty.
     */
    public static ArrayList addPutAndCreateList(ArrayList list, String value, int key, HashMap map, ArrayList inner, int capacity) {
        list.add(value);
        map.put(key, inner);
        return new ArrayList(capacity);
    }

    /**
     * Copying first means later changes to the passed map do not show through; the copy is
     * shallow, so keys and values are shared.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static void logWarningSized(int capacity, String text, int value, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(text).append(value).toString());
    }

    public static void styleSectorItem(MainActivity activity, int colorRes, SectorItem sectorItem, int textColor, int textSize) {
        sectorItem.setBgColor(activity.getResources().getColor(colorRes));
        sectorItem.setTextColor(textColor);
        sectorItem.setTextSize(textSize);
    }

    public static void logStringBoolean(String text, boolean value) {
        DebugLog.log(text + value);
    }

    public static void logBuilderInt(StringBuilder builder, int value) {
        builder.append(value);
        DebugLog.log(builder.toString());
    }

    public static void appendWithChar(StringBuilder builder, String prefix, char separator, String suffix) {
        builder.append(prefix).append(separator).append(suffix);
    }

    public static void appendWithLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix).append(value).append(suffix);
    }

    public static void logBuilderBoolean(StringBuilder builder, boolean value) {
        builder.append(value);
        DebugLog.log(builder.toString());
    }

    /**
     * Duplicates collapse in the set: ("x", "x", "y", "z") adds three entries, and HashSet also
     * accepts null.
     */
    public static void addAllToSet(HashSet set, String one, String two, String three, String four) {
        set.add(one);
        set.add(two);
        set.add(three);
        set.add(four);
    }

    /**
     * Float math: (2, 3, 4, 10) gives 10 - 6 / 4 = 8.5, and a zero divisor yields infinity or NaN
     * instead of throwing.
     */
    public static float computeInverseScale(float value, float multiplier, float divisor, float base) {
        return base - value * multiplier / divisor;
    }

    /**
     * Multiplies before dividing, then truncates toward zero: (7, 3, 2, 1) gives 21 / 2 + 1 = 11;
     * a zero divisor throws ArithmeticException, and the product can overflow first.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int base) {
        return value * multiplier / divisor + base;
    }

    /**
     * Replaces each "{}" of pattern, in order, with the next argument; "{}" left over stay.
     * ("#{}#", 12) gives "#12#".
     */
    public static String format(String pattern, Object... args) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            // Placeholders are looked up in pattern only, never in the built text, so a "{}"
            // inside an argument stays literal.
            int index = pattern.indexOf("{}", start);
            if (index < 0) {
                break;
            }
            builder.append(pattern, start, index).append(arg);
            start = index + 2;
        }
        // Appends the rest of pattern, unfilled "{}" included: ("a{}b{}c", 1) gives "a1b{}c"; a
        // null argument appears as "null".
        return builder.append(pattern.substring(start)).toString();
    }

    /**
     * The "%s" format of AppUtils.format, for a CharSequence.
     */
    public static String formatText(CharSequence text, Object... args) {
        return AppUtils.format(String.valueOf(text), args);
    }

    /**
     * yyyy-MM-dd of a time in milliseconds.
     */
    public static String formatDate(long time) {
        // A new SimpleDateFormat per call avoids sharing one between threads; the default time
        // zone decides which day a time falls on.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * yyyy-MM-dd HH:mm of a time in milliseconds, the form the raffle editor parses back.
     */
    public static String formatDateTime(long time) {
        // HH is 24-hour and seconds are dropped, so parsing the text back gives a time up to just
        // under a minute earlier.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Wall-clock milliseconds since the epoch, so the value jumps if the device clock is changed.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
