// Stand-in for Android-PickerView's listener.OnTimeSelectChangeListener: receives the time each time
// the user moves one of the picker's wheels to another value.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
