package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import app.util.text.AppHelpers;

/**
 * Date and time picker dialog: five DatePickerView columns (year, month, day, hour, minute), of
 * which those up to showType are shown, between a cancel and an OK button. The caller fills the
 * lists and selections for the range [begin, end]; choosing a value in a column (through the
 * select listeners) rebuilds the later columns within the range. OK reports the selected time in
 * milliseconds.
 */
public class DateTimePicker {

    /** Minutes are offered in steps of ten, like the lists the raffle screen builds. */
    public static final int MINUTE_STEP = 10;

    public Context context;
    public OnDateTimeSetListener listener;
    public ShowType showType;
    public Dialog dialog;

    public Calendar startCalendar;
    public Calendar endCalendar;
    public Calendar selectedCalendar;

    /** Months are 1-based, as shown. */
    public int startYear, startMonth, startDay, startHour, startMinute;
    public int endYear, endMonth, endDay, endHour, endMinute;

    public ArrayList<String> years = new ArrayList<>();
    public ArrayList<String> months = new ArrayList<>();
    public ArrayList<String> days = new ArrayList<>();
    public ArrayList<String> hours = new ArrayList<>();
    public ArrayList<String> minutes = new ArrayList<>();

    public DatePickerView yearView, monthView, dayView, hourView, minuteView;

    public DateTimePicker(Context context, OnDateTimeSetListener listener, Date begin, Date end, Builder builder) {
        this.context = context;
        this.listener = listener;
        this.showType = builder.showType;
        startCalendar = wholeMinute(begin);
        endCalendar = wholeMinute(end);
        selectedCalendar = wholeMinute(begin);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_picker, null);
        root.setBackgroundColor(builder.backgroundColor);
        root.findViewById(R.id.dtp_divider).setBackgroundColor(builder.dividerColor);
        TextView cancelView = root.findViewById(R.id.dtp_cancel);
        cancelView.setTextColor(builder.textColor);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView okView = root.findViewById(R.id.dtp_ok);
        okView.setTextColor(builder.selectedColor);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DateTimePicker.this.listener != null) {
                    DateTimePicker.this.listener.onDateTimeSet(DateTimePicker.this,
                            selectedCalendar.getTimeInMillis(), showType);
                }
                dialog.dismiss();
            }
        });

        yearView = root.findViewById(R.id.dtp_year);
        monthView = root.findViewById(R.id.dtp_month);
        dayView = root.findViewById(R.id.dtp_day);
        hourView = root.findViewById(R.id.dtp_hour);
        minuteView = root.findViewById(R.id.dtp_minute);
        DatePickerView[] views = {yearView, monthView, dayView, hourView, minuteView};
        for (int i = 0; i < views.length; i++) {
            views[i].setColors(builder.textColor, builder.selectedColor);
            views[i].setIsLoop(builder.cyclic);
            ViewGroup column = (ViewGroup) views[i].getParent();
            TextView label = (TextView) column.getChildAt(0);
            label.setTextColor(builder.textColor);
            label.setVisibility(builder.showLabel ? View.VISIBLE : View.GONE);
            column.setVisibility(i <= showType.value ? View.VISIBLE : View.GONE);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static Calendar wholeMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Two digits, as the month, day, hour and minute lists show them. */
    public String formatUnit(int unit) {
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }

    /** The list entry for a value (AppHelpers.addPickerItem appends it). */
    public String getItem(int value) {
        return formatUnit(value);
    }

    /** A column scrolls only while it has more than one value. */
    public void refreshScroll() {
        yearView.setCanScroll(years.size() > 1);
        monthView.setCanScroll(months.size() > 1);
        dayView.setCanScroll(days.size() > 1);
        hourView.setCanScroll(hours.size() > 1);
        minuteView.setCanScroll(minutes.size() > 1);
    }

    /** A short fade and stretch that shows a column's values were rebuilt. */
    public void animateView(DatePickerView view) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY).setDuration(200).start();
    }

    /**
     * Called by the select listeners: the column of this type now shows text. The later shown
     * columns are rebuilt to the values the range allows after it (the start's values bound them
     * while every earlier column is at the start, the end's likewise), each keeping its value or
     * the nearest one allowed, and selectedCalendar takes the result.
     */
    public void select(ShowType type, String text) {
        int[] value = {selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH) + 1,
                selectedCalendar.get(Calendar.DAY_OF_MONTH), selectedCalendar.get(Calendar.HOUR_OF_DAY),
                selectedCalendar.get(Calendar.MINUTE)};
        value[type.value] = Integer.parseInt(text);
        int[] start = {startYear, startMonth, startDay, startHour, startMinute};
        int[] end = {endYear, endMonth, endDay, endHour, endMinute};
        List<ArrayList<String>> lists = Arrays.asList(years, months, days, hours, minutes);
        DatePickerView[] views = {yearView, monthView, dayView, hourView, minuteView};
        for (int i = type.value + 1; i <= showType.value; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= value[j] == start[j];
                atEnd &= value[j] == end[j];
            }
            int last = i == 1 ? 12 : i == 3 ? 23 : i == 4 ? 59
                    : new GregorianCalendar(value[0], value[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            value[i] = fill(lists.get(i), views[i], atStart ? start[i] : i <= 2 ? 1 : 0, atEnd ? end[i] : last,
                    i == 4 ? MINUTE_STEP : 1, value[i]);
        }
        value[2] = Math.min(value[2],
                new GregorianCalendar(value[0], value[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        selectedCalendar.set(value[0], value[1] - 1, value[2], value[3], value[4]);
        refreshScroll();
    }

    /**
     * Fills a column with first..last in steps, selects current (or the nearest value listed) and
     * returns the value selected.
     */
    public int fill(ArrayList<String> list, DatePickerView view, int first, int last, int step, int current) {
        list.clear();
        first = (first + step - 1) / step * step;
        int item = first;
        while (item <= last) {
            item = AppHelpers.addPickerItem(this, item, list, item, step);
        }
        if (list.isEmpty()) {
            first = last;
            list.add(formatUnit(last));
        }
        int value = Math.max(first, Math.min(current / step * step, last / step * step));
        view.setData(list);
        view.setSelected(formatUnit(value));
        animateView(view);
        return value;
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(DateTimePicker picker, long timestamp, ShowType type);
    }

    /** The columns, in order; value is the column's place, and columns up to showType are shown. */
    public enum ShowType {
        YEAR(0), MONTH(1), DAY(2), HOUR(3), MINUTE(4);

        public final int value;

        ShowType(int value) {
            this.value = value;
        }
    }

    public static class Builder {
        public Context context;
        public int selectedColor;
        public int textColor;
        public int dividerColor;
        public int backgroundColor;
        public boolean cyclic;
        public boolean showLabel;
        public ShowType showType = ShowType.MINUTE;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
