// Stand-in for Android-PickerView 4.1.9 (not served here): wheels for the year, month, day, hours,
// minutes and seconds that setType shows, kept within the range (setRangDate; 1900 to 2100 without
// one), starting at setDate or now.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheel = new NumberPicker[FIELDS.length];
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        if (options.startDate != null && options.endDate != null) {
            start.setTimeInMillis(options.startDate.getTimeInMillis());
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        } else {
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            wheel[i] = newWheel();
            wheel[i].setVisibility(options.type[i] ? NumberPicker.VISIBLE : NumberPicker.GONE);
            // The label follows every value on the wheel, whatever isCenterLabel says; in the
            // library, isCenterLabel true shows it only beside the centre item.
            wheel[i].setFormatter(value -> (index == 1 ? value + 1 : value) + options.label[index]);
            wheel[i].setTranslationX(options.textXOffset[i]);
            wheel[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                // a day past the month's end falls to its last day
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(FIELDS[index], newVal);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(wheel[2].getValue(),
                        selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                showSelected();
            });
        }
        showSelected();
    }

    /** Keeps the selection in the range and sets each wheel's bounds and value from it. */
    private void showSelected() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int min = atStart ? start.get(FIELDS[i]) : selected.getActualMinimum(FIELDS[i]);
            int max = atEnd ? end.get(FIELDS[i]) : selected.getActualMaximum(FIELDS[i]);
            wheel[i].setMinValue(0);
            wheel[i].setMaxValue(max);
            wheel[i].setMinValue(min);
            wheel[i].setValue(selected.get(FIELDS[i]));
            atStart &= selected.get(FIELDS[i]) == min;
            atEnd &= selected.get(FIELDS[i]) == max;
        }
    }

    @Override
    public void returnData() {
        // The listener gets null as its View here; the library passes the view that was clicked to
        // submit.
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }
}
