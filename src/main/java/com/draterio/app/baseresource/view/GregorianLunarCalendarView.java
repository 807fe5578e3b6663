/*
 * Keeps the chosen day as one Calendar instant and treats the three NumberPickers as a view of it.
 * showChosen rebuilds each wheel's range, names and value from that instant in the current mode.
 * Any wheel change rebuilds the instant from all three wheels and then calls showChosen. The
 * wheels are filled only by init, toGregorianMode, toLunarMode or a wheel change, so one of the
 * first three must run before the view is used.
 */
package com.draterio.app.baseresource.view;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.draterio.app.baseresource.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * A date picker (year, month, day wheels) that shows the Gregorian (公历) or the lunar (农历)
 * calendar; switching keeps the chosen day. The chosen day comes back as a Calendar that also
 * answers its lunar year, month and day ({@link #LUNAR_YEAR}, {@link #LUNAR_MONTH},
 * {@link #LUNAR_DAY}).
 */
public class GregorianLunarCalendarView extends LinearLayout {

    /**
     * Field ids answered by LunarCalendar.get; they lie outside java.util.Calendar's own field
     * numbers, so they do not clash with a standard field.
     */
    public static final int LUNAR_YEAR = 801;
    /** Lunar month 1-12, negative for a leap month. */
    public static final int LUNAR_MONTH = 802;
    public static final int LUNAR_DAY = 803;

    /**
     * Year wheel range in both modes; setWheel clamps a year outside it to the nearest end.
     */
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private boolean lunar;
    private final Calendar chosen = Calendar.getInstance();
    /** The lunar months of the shown lunar year, in order: 1..12 with a leap month as negative. */
    private List<Integer> lunarMonths = new ArrayList<>();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        // One listener serves all three wheels: whichever wheel moves, the day is recomputed from
        // all of them.
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> onWheelChanged();
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);
        dayPicker.setOnValueChangedListener(listener);
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Keeps the picker's input box from taking focus, so values are changed by scrolling
        // rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows today in the Gregorian calendar.
     */
    public void init() {
        chosen.setTimeInMillis(System.currentTimeMillis());
        lunar = false;
        showChosen();
    }

    public void toGregorianMode() {
        lunar = false;
        showChosen();
    }

    public void toLunarMode() {
        lunar = true;
        showChosen();
    }

    public CalendarData getCalendarData() {
        LunarCalendar calendar = new LunarCalendar();
        // A new object per call holding only the chosen instant, so changes made to it do not move
        // the picker.
        calendar.setTimeInMillis(chosen.getTimeInMillis());
        return new CalendarData(calendar);
    }

    private void showChosen() {
        if (lunar) {
            ChineseCalendar cc = new ChineseCalendar(chosen.getTime());
            // The same 2637 offset is used in onWheelChanged, monthsOfLunarYear and LunarCalendar;
            // all four must agree, or the year wheel and the stored day drift apart.
            int year = cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
            lunarMonths = monthsOfLunarYear(year);
            // Signed month, matching the entries of lunarMonths; for example, the leap fourth
            // month is -4.
            int month = (cc.get(ChineseCalendar.MONTH) + 1) * (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? -1 : 1);
            setWheel(yearPicker, MIN_YEAR, MAX_YEAR, year, null);
            String[] monthNames = new String[lunarMonths.size()];
            for (int i = 0; i < monthNames.length; i++) {
                monthNames[i] = CalendarUtil.getLunarNameOfMonth(lunarMonths.get(i));
            }
            // The month wheel runs over list indices 0..n-1 with names shown; a month not found
            // gives -1, which is moved to 0.
            setWheel(monthPicker, 0, monthNames.length - 1, Math.max(0, lunarMonths.indexOf(month)), monthNames);
            int days = cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
            String[] dayNames = new String[days];
            for (int d = 1; d <= days; d++) {
                dayNames[d - 1] = CalendarUtil.getLunarNameOfDay(d);
            }
            // Day wheel values are day numbers 1..days, 29 or 30 in a lunar month, shown with
            // names such as 初一.
            setWheel(dayPicker, 1, days, cc.get(ChineseCalendar.DAY_OF_MONTH), dayNames);
        } else {
            setWheel(yearPicker, MIN_YEAR, MAX_YEAR, chosen.get(Calendar.YEAR), null);
            setWheel(monthPicker, 1, 12, chosen.get(Calendar.MONTH) + 1, null);
            setWheel(dayPicker, 1, chosen.getActualMaximum(Calendar.DAY_OF_MONTH), chosen.get(Calendar.DAY_OF_MONTH), null);
        }
    }

    private static void setWheel(NumberPicker picker, int min, int max, int value, String[] names) {
        // Names are cleared before the range changes, so an old name array of a different length
        // is never paired with the new range; names, when given, must have max - min + 1 entries.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private void onWheelChanged() {
        if (lunar) {
            int year = yearPicker.getValue();
            List<Integer> months = monthsOfLunarYear(year);
            // Clamped because the wheel index may come from a year with 13 months while the newly
            // chosen year has 12.
            int monthIndex = Math.min(monthPicker.getValue(), months.size() - 1);
            int month = months.get(monthIndex);
            ChineseCalendar cc = new ChineseCalendar();
            cc.clear();
            cc.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
            cc.set(ChineseCalendar.MONTH, Math.abs(month) - 1);
            cc.set(ChineseCalendar.IS_LEAP_MONTH, month < 0 ? 1 : 0);
            // Day 1 is set first so getActualMaximum reports the length of the chosen month; the
            // wheel day is then capped to it, so 30 becomes 29 in a 29-day month.
            cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
            int day = Math.min(dayPicker.getValue(), cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH));
            cc.set(ChineseCalendar.DAY_OF_MONTH, day);
            chosen.setTimeInMillis(cc.getTimeInMillis());
        } else {
            Calendar c = Calendar.getInstance();
            c.clear();
            // The Gregorian case works the same way: day 31 with month 2 in a non-leap year
            // becomes 28.
            c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            int day = Math.min(dayPicker.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
            c.set(Calendar.DAY_OF_MONTH, day);
            chosen.setTimeInMillis(c.getTimeInMillis());
        }
        // Refills the wheels from the new day, so the day range, and in lunar mode the month
        // names, follow the chosen year and month.
        showChosen();
    }

    /**
     * The months of a lunar year in order, a leap month (negative) after its month.
     */
    private static List<Integer> monthsOfLunarYear(int year) {
        List<Integer> months = new ArrayList<>();
        ChineseCalendar cc = new ChineseCalendar();
        cc.clear();
        cc.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        cc.set(ChineseCalendar.MONTH, 0);
        cc.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
        // Steps one month at a time from month 1, day 1, until the extended year changes, so a
        // year with a leap month gives 13 entries.
        while (cc.get(ChineseCalendar.EXTENDED_YEAR) == year + 2637) {
            int m = cc.get(ChineseCalendar.MONTH) + 1;
            months.add(cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? -m : m);
            cc.add(ChineseCalendar.MONTH, 1);
        }
        return months;
    }

    /**
     * The chosen day.
     */
    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    /**
     * A Gregorian calendar that also answers the lunar year, month and day of its day.
     */
    private static class LunarCalendar extends GregorianCalendar {
        @Override
        public int get(int field) {
            if (field == LUNAR_YEAR || field == LUNAR_MONTH || field == LUNAR_DAY) {
                // A ChineseCalendar is built from the current time on every lunar-field call; all
                // other fields are answered by GregorianCalendar.
                ChineseCalendar cc = new ChineseCalendar(getTime());
                if (field == LUNAR_YEAR) {
                    return cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
                }
                if (field == LUNAR_MONTH) {
                    int month = cc.get(ChineseCalendar.MONTH) + 1;
                    return cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? -month : month;
                }
                return cc.get(ChineseCalendar.DAY_OF_MONTH);
            }
            return super.get(field);
        }
    }
}
