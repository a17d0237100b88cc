/*
 * Stand-in for the PickerView library's TimePickerView (com.bigkoo.pickerview), which no registry serves: year,
 * month and day wheels in a bottom dialog; confirm calls the select listener with the chosen date (at 00:00).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    /**
     * Only YEAR_MONTH_DAY exists here, while the library's Type also offers other layouts, such as
     * ALL and HOURS_MINS.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private int startYear = 1900;
    private int endYear = 2100;
    private Date time;
    private boolean cyclic;
    private NumberPicker year, month, day;
    private OnTimeSelectListener timeSelectListener;

    /**
     * The type argument is ignored: this stub always shows year, month and day wheels, whereas the
     * library picks its wheels from the Type.
     */
    public TimePickerView(Context context, Type type) {
        super(context);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        this.time = date;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    void addWheels(LinearLayout wheels) {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            calendar.setTime(time);
        }
        year = wheel(wheels, startYear, endYear, calendar.get(Calendar.YEAR));
        month = wheel(wheels, 1, 12, calendar.get(Calendar.MONTH) + 1);
        day = wheel(wheels, 1, 31, calendar.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);
        fitDays();
    }

    private NumberPicker wheel(LinearLayout wheels, int min, int max, int value) {
        NumberPicker wheel = newWheel(wheels);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(value, max)));
        wheel.setWrapSelectorWheel(cyclic);
        return wheel;
    }

    /** Limits the day wheel to the chosen month's length. */
    private void fitDays() {
        Calendar calendar = new GregorianCalendar(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setWrapSelectorWheel(cyclic);
    }

    @Override
    void onConfirm() {
        Calendar calendar = new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue());
        time = calendar.getTime();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(time);
        }
    }
}
