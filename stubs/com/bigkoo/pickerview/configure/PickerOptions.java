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
    /**
     * Only the first column's start index is kept, unlike the library's option1 to option3.
     */
    public int option1;
    public int textSizeContent;
    public int dividerColor;
    public int textColorCenter;
    public int outSideColor;
    public boolean cancelable;
    public boolean isDialog;
}
