// Stand-in for Android-PickerView 4.1.9 (not served here): the time picker's result.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
