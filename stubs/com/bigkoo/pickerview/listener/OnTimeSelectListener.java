// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView, not served
// here): receives the date the wheels show when the picker returns its data.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
