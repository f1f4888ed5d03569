// Stand-in for Android-PickerView (com.bigkoo.pickerview): the settings the builder collects and
// the picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public int layoutRes;
    public CustomListener customListener;
    public int option1;
    public int textSizeContent = 18;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int outSideColor = 0x4D000000;
    public boolean cancelable = true;
    public boolean isDialog;
}
