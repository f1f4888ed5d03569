/*
 * Wraps an AlertDialog.Builder in chained setters that each return this. build only makes the
 * dialog non-cancelable, and show creates the dialog from the builder and displays it.
 */
package com.cyralin.tujivideo.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 提示框：一段文字，确认与取消两个按钮，点按钮后关闭
 */
public class CommonAlertDialog {
    private final AlertDialog.Builder builder;

    public CommonAlertDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /**
     * Until this is called, the builder's default cancelable state lets back press dismiss the
     * dialog.
     */
    public CommonAlertDialog build() {
        builder.setCancelable(false);
        return this;
    }

    public CommonAlertDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public CommonAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public CommonAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    private static DialogInterface.OnClickListener click(View.OnClickListener listener) {
        // Turns the dialog listener into a View listener by passing the pressed button, looked up
        // by its which code. The dialog still dismisses itself after the press.
        return (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which));
    }

    public void show() {
        builder.show();
    }
}
