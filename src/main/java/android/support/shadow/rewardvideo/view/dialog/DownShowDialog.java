/*
 * Shows an ad's app details in a dialog at the bottom of the screen that the back key cannot
 * close. Builder.create inflates the layout, fills in the description, icon, rating out of five
 * stars and comment count from a NewsEntity, then sizes the window to full width at the bottom.
 * Clicks on the main area and on the close icon both go through one listener to the caller's
 * ClickButtonListener; only the close icon also dismisses the dialog.
 */
package android.support.shadow.rewardvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.R;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.rewardvideo.view.RatingStarsView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标记/下载/广告的dialog
 */

public class DownShowDialog extends Dialog {

    public DownShowDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DownShowDialog(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true consumes back, so together with setCanceledOnTouchOutside(false) the
        // dialog closes only through the close icon or a dismiss call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public static class Builder {
        private Activity mActivity;
        private View mLayout;
        private TextView mTvContent, mTvNum;
        private RatingStarsView mRatingStarsView;
        private LinearLayout mLlBg;
        private ImageView mIvIcon;
        /**
         * Receives both the main-area click and the close click despite its name.
         */
        private ClickButtonListener mClickOkButtonListener;
        private DownShowDialog mDialog;
        /**
         * One listener is shared by both clickable views and dispatches on view id.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.ll_bg) {
                    if (mClickOkButtonListener != null) {
                        mClickOkButtonListener.onClickOkButton();
                    }
                } else if (id == R.id.iv_close) {
                    if (mClickOkButtonListener != null) {
                        mClickOkButtonListener.onClickCLoseButton();
                    }
                    if (mActivity != null) {
                        // Dismissal is skipped while the activity is finishing, and before create
                        // has built a dialog.
                        if (mDialog != null && !mActivity.isFinishing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            }
        };

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public interface ClickButtonListener {
            void onClickOkButton();

            void onClickCLoseButton();
        }

        public void setButtonOnClickListener(ClickButtonListener listener) {
            this.mClickOkButtonListener = listener;
        }

        /**
         * Each call inflates a fresh layout and replaces mDialog, so the close icon dismisses only
         * the dialog from the latest call. With a null newsEntity, the views keep the values from
         * the layout.
         */
        public DownShowDialog create(NewsEntity newsEntity) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_down_show, null);
            mIvIcon = mLayout.findViewById(R.id.iv_icon);
            mTvNum = mLayout.findViewById(R.id.tv_pepele_num);
            mTvContent = mLayout.findViewById(R.id.iv_content);
            mRatingStarsView = mLayout.findViewById(R.id.rs_starts);
            mLlBg = mLayout.findViewById(R.id.ll_bg);

            mLlBg.setOnClickListener(mOnClickListener);
            mLayout.findViewById(R.id.iv_close).setOnClickListener(mOnClickListener);
            if (newsEntity != null) {
                mTvContent.setText(newsEntity.getDesc());
                CashLogicBridge.with(mActivity, mIvIcon, newsEntity.getIconurl());
                // The rating is shown out of five stars, and the entity's rating string sets the
                // filled count, e.g. "3.5" gives three full stars and a half star.
                mRatingStarsView.refresh("5", newsEntity.getRating());
                // The comment count is formatted into the num_score string resource.
                mTvNum.setText(mActivity.getResources().getString(R.string.num_score, newsEntity.getComments()));
            }
            mDialog = new DownShowDialog(mActivity, R.style.WeslyDialog);
            mDialog.setContentView(mLayout);
            // The window is read after setContentView. The attributes below stretch it to the
            // screen width and let its height follow the content.
            Window window = mDialog.getWindow();
            // 显示在底部
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            mDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
            return mDialog;
        }
    }
}
