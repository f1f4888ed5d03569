// Stand-in for Android-PickerView (com.bigkoo.pickerview): a Dialog holding the app's custom
// layout plus a NumberPicker wheel over the options; returnData() reports the wheel's position.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final Dialog dialog;
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions opts) {
        this.options = opts;
        Context context = opts.context;

        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Text colour, size and divider are applied only from Android Q, where NumberPicker has
        // these setters; the library styles its wheel on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(opts.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    opts.textSizeContent, context.getResources().getDisplayMetrics()));
            if (Color.alpha(opts.dividerColor) == 0) {
                wheel.setSelectionDividerHeight(0);
            }
        }
        // Unlike the library, nothing checks for a missing change listener, so moving the wheel
        // without one set throws NullPointerException.
        wheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                options.optionsSelectChangeListener.onOptionsSelectChanged(newVal, 0, 0));

        // The custom layout with the wheel inside its "optionspicker" container.
        View content = LayoutInflater.from(context).inflate(opts.layoutRes, null);
        ViewGroup container = content.findViewById(
                context.getResources().getIdentifier("optionspicker", "id", context.getPackageName()));
        container.addView(wheel, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        opts.customListener.customLayout(content);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(opts.cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(Color.alpha(opts.outSideColor) / 255f);
        if (!opts.isDialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> optionsItems) {
        String[] labels = new String[optionsItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(options.option1);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Calls the OnOptionsSelectListener with the wheel's current position. */
    public void returnData() {
        // Reports only the first column and passes no view; the second and third positions are
        // always 0.
        options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }
}
