// Stand-in for Android-PickerView's listener.CustomListener: handed the view inflated from the
// layout given to TimePickerBuilder.setLayoutRes, once, when the picker is built.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
