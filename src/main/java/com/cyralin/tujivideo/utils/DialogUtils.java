/*
 * Builds and shows modal dialogs: a single-button tip, an agreement prompt with two policy links,
 * an update prompt and a new-user reward popup. Every method follows the same sequence: read the
 * default display, inflate a layout into a styled Dialog, wire the button clicks to an optional
 * listener, set the panel to 85% of the screen width, show the dialog and mark it non-cancelable.
 * Most methods also send an analytics event through EventReporter when the dialog appears. The
 * update method also starts a download service.
 */
package com.cyralin.tujivideo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qsmy.business.analytics.event.EventReporter;
import com.cyralin.tuji.duoduo.download.DownloadGameService;
import com.zoubuting.zbt.R;

public class DialogUtils {

    /**
     * Shared by every show method, and each one overwrites it from the calling Activity's
     * WindowManager before reading the width, so no method relies on a value left by an earlier
     * call.
     */
    private static Display display;

    private DialogUtils() {
    }

    /**
     * Shows a one-button dialog in which OK notifies the listener and then closes it;
     * DialogListener.onClickCancel is never called here.
     */
    public static void showTipDialog(final Activity context, final DialogUtils.DialogListener listener) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View whiteView = LayoutInflater.from(context).inflate(R.layout.dialog_permissions,null);
        LinearLayout lLayout_bg = whiteView.findViewById(R.id.lLayout_bg);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(whiteView);
        whiteView.findViewById(com.qsmy.business.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener may be null, in which case the button only closes the dialog; the
                // callback runs before dismiss.
                if (listener != null) listener.onClickOk();
                dialog.dismiss();
            }
        });
        // The panel width is 85% of the display width, truncated to int; a 1080 px wide display
        // gives (int) 918.0 = 918 px, and the height wraps its content.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        if (!dialog.isShowing()) {
            dialog.show();
            EventReporter.report("1000039","page","","","","show");
        }
        // Applied after show but still effective: the back key and touches outside no longer close
        // the dialog, so only its own buttons can.
        dialog.setCancelable(false);
    }

    /**
     * Shows the agreement prompt. OK notifies the listener and closes the dialog, while the
     * negative button only notifies and leaves the dialog open for the caller to handle.
     */
    public static void showAgreementDialog(final Activity context, final DialogUtils.DialogListener listener) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View whiteView = LayoutInflater.from(context).inflate(R.layout.dialog_agreement,null);
        LinearLayout lLayout_bg = whiteView.findViewById(R.id.lLayout_bg);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(whiteView);
        whiteView.findViewById(com.qsmy.business.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onClickOk();
                dialog.dismiss();
            }
        });
        // This handler does not dismiss, so the dialog stays on screen unless the listener closes
        // or replaces it.
        whiteView.findViewById(R.id.btn_neg).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onClickCancel();
            }
        });
        whiteView.findViewById(R.id.tv_agreement_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shared webview route with a page URL and title and with the
                // nav_title_gone flag set to true. The dialog stays open underneath, and the
                // second link below reports the same event ID.
                ARouter.getInstance()
                        .build("/common/webview")
                        .withString("web_url", "https://www.site.example/articles/e24fb460-ee66-11e9-ad91-db1359011176")
                        .withString("nav_title", "服务协议")
                        .withBoolean("nav_title_gone", true)
                        .navigation();
                EventReporter.report("1000033","entry","","","","click");
            }
        });
        whiteView.findViewById(R.id.tv_agreement_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/common/webview")
                        .withString("web_url", "https://www.site.example/articles/b47aa710-ee67-11e9-ad91-db1359011176")
                        .withString("nav_title", "隐私条款")
                        .withBoolean("nav_title_gone", true)
                        .navigation();
                EventReporter.report("1000033","entry","","","","click");
            }
        });
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        if (!dialog.isShowing()) {
            dialog.show();
            EventReporter.report("1000036","page","","","","show");
        }
        dialog.setCancelable(false);
    }
//--update--
    public static void showUpdateDialog(final Activity context, String update_msg, final boolean force_update, final DialogUtils.DialogListener listener) {
        // The rules are the same as the other dialogs, except that force_update decides whether
        // the user can back out of the update.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View whiteView = LayoutInflater.from(context).inflate(R.layout.dialog_update,null);
        LinearLayout lLayout_bg = whiteView.findViewById(R.id.lLayout_bg);
        ImageView iv_update_close = whiteView.findViewById(R.id.iv_update_close);
        TextView txt_msg = whiteView.findViewById(R.id.txt_msg);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(whiteView);
        //将\\n转换为\n，换行
        if (!TextUtils.isEmpty(update_msg)){
            // Turns a literal backslash-n from the message into a real line break, so
            // "Fixes\\nSpeedups" shows as two lines; a null or empty message leaves the layout's
            // default text.
            update_msg = update_msg.replace("\\n","\n");
            txt_msg.setText(update_msg);
        }

        // With force_update the close icon is hidden, and since the dialog is non-cancelable, OK
        // is then the only way out.
        if (force_update){
            iv_update_close.setVisibility(View.GONE);
        }else {
            iv_update_close.setVisibility(View.VISIBLE);
        }

        whiteView.findViewById(com.qsmy.business.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onClickOk();
                if (force_update) {
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                }
            }
        });
        whiteView.findViewById(R.id.iv_update_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The close icon is only visible when force_update is false, so this cancel path
                // exists only for optional updates.
                if (listener != null) listener.onClickCancel();
                dialog.dismiss();
            }
        });
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        // The download service is started every time this dialog is built, before it is shown and
        // whatever the user then taps.
        context.startService(new Intent(context,DownloadGameService.class));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setCancelable(false);
    }

    /**
     * Callbacks for the two-button dialogs; showTipDialog only ever calls onClickOk.
     */
    public interface DialogListener {
        void onClickOk();
        void onClickCancel();
    }

    /**
     * has_open picks which of two images is visible. Only the visible image can be tapped, and
     * only the unopened image calls the listener.
     */
    public static void showFirstNewReward(final Activity context, final boolean has_open, final DialogUtils.DialogListener2 listener) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View whiteView = LayoutInflater.from(context).inflate(R.layout.dialog_new_reward,null);
        LinearLayout lLayout_bg = whiteView.findViewById(R.id.lLayout_bg);
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        final ImageView step_new_open = whiteView.findViewById(R.id.step_new_open);
        final ImageView step_new_has_open = whiteView.findViewById(R.id.step_new_has_open);
        dialog.setContentView(whiteView);

        if (has_open){
            step_new_open.setVisibility(View.GONE);
            step_new_has_open.setVisibility(View.VISIBLE);
        }else {
            step_new_open.setVisibility(View.VISIBLE);
            step_new_has_open.setVisibility(View.GONE);
        }

        whiteView.findViewById(R.id.step_new_open).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onClickOk();
                EventReporter.report("1000022","page","","","","click");
                dialog.dismiss();
            }
        });
        // The already-opened image only reports its click and closes the dialog; it never calls
        // the listener.
        whiteView.findViewById(R.id.step_new_has_open).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventReporter.report("1000023","page","","","","click");
                dialog.dismiss();
            }
        });
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        if (!dialog.isShowing()) {
            // The show event ID follows the same has_open choice as the visible image and is
            // reported just before show.
            if (has_open){
                EventReporter.report("1000023","page","","","","show");
            }else {
                EventReporter.report("1000022","page","","","","show");
            }
            dialog.show();
        }
        dialog.setCancelable(false);
    }

    /**
     * A single-callback listener for the reward popup.
     */
    public interface DialogListener2 {
        void onClickOk();
    }
}
