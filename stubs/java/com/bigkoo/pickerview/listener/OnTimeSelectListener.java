// Stand-in for Android-PickerView's listener.OnTimeSelectListener: receives the selected time when
// the picker confirms it (its "确定" button, or TimePickerView.returnData()).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
