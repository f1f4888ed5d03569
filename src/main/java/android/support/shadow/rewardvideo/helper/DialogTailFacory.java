/*
 * Builds a bottom-anchored tail dialog that advertises one NewsEntity. createTailDialog picks one
 * of three builders by ad style, gives it the click listener and calls create. Each builder passes
 * its own layout to the shared create(newsEntity, layoutId). That method inflates the layout,
 * binds the entity's icon, picture, title and text, and fills the count and star views with random
 * numbers. It then lets subclasses resize views in processDiff, builds the dialog, and attaches a
 * show/dismiss callback that starts and stops a scale animation on the download button.
 */
package android.support.shadow.rewardvideo.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.shadow.CashLogicBridge;
import android.support.shadow.R;
import android.support.shadow.bean.Image;
import android.support.shadow.bean.NewsEntity;
import android.support.shadow.interfaces.TouchInterceptorSetter;
import android.support.shadow.model.AdLocationInfoHolder;
import android.support.shadow.rewardvideo.listener.DialogTailClickListener;
import android.support.shadow.rewardvideo.listener.ShowDismissCallBack;
import android.support.shadow.rewardvideo.view.DownBaseDialog;
import android.support.shadow.rewardvideo.view.RatingStarsView;
import android.support.shadow.utils.RandomUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.tujivideo.utils.ScreenUtils;

import java.util.List;

public class DialogTailFacory {

    /**
     * Styles 2 and 3 get their own builders; any other value, including 1 or 0, falls back to
     * Builder1.
     */
    public static Dialog createTailDialog(Activity context, int adStyle, NewsEntity newsEntity,
                                          DialogTailClickListener clickListener) {
        BuilderAbstract abstractBuilder;
        switch (adStyle) {
            case 2:
                abstractBuilder = new Builder2(context);
                break;
            case 3:
                abstractBuilder = new Builder3(context);
                break;
            default:
                abstractBuilder = new Builder1(context);
                break;
        }
        abstractBuilder.setButtonOnClickListener(clickListener);
        return abstractBuilder.create(newsEntity);
    }

    /**
     * Each create call overwrites every view field and mDialog, so reusing one builder makes the
     * close button act on the newest dialog only.
     */
    abstract static class BuilderAbstract<T extends DownBaseDialog> {
        protected Activity mActivity;
        private ImageView mIvIcon;
        private TextView mTvNum;
        private TextView mTvContent;
        private RatingStarsView mRatingStarsView;
        private ImageView mIvTopPic;
        private View mViewBtDown;
        protected LinearLayout mLlBg;
        private View mLayout;
        private T mDialog;
        private DialogTailClickListener mClickOkButtonListener;
        /**
         * Created on the first dialogShow and never cleared, so later show events on this builder
         * do not restart the animation.
         */
        private AnimatorHelper mAnimatorHelper;
        /**
         * Stays null unless the inflated root view implements TouchInterceptorSetter; the root
         * click then passes null to onClickOkButton.
         */
        private AdLocationInfoHolder mAdLocationInfoHolder;

        public BuilderAbstract(Activity context) {
            mActivity = context;
        }

        public void setButtonOnClickListener(DialogTailClickListener listener) {
            mClickOkButtonListener = listener;
        }

        /**
         * Subclasses choose the layout and delegate to create(newsEntity, layoutId).
         */
        public abstract T create(NewsEntity newsEntity);

        public T create(NewsEntity newsEntity, int layoutId) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the dialog window becomes its parent through setContentView
            // below.
            mLayout = inflater.inflate(layoutId, null);
            mIvIcon = mLayout.findViewById(R.id.iv_icon);
            mTvNum = mLayout.findViewById(R.id.tv_pepele_num);
            mTvContent = mLayout.findViewById(R.id.iv_content);
            mRatingStarsView = mLayout.findViewById(R.id.rs_starts);
            mLlBg = mLayout.findViewById(R.id.ll_bg);
            mViewBtDown = mLayout.findViewById(R.id.ll_down_video);
            mIvTopPic = mLayout.findViewById(R.id.iv_top_pic);
            TextView tvTitle = mLayout.findViewById(R.id.tv_title);

            // A tap anywhere on ll_root reports an OK click with the location holder but does not
            // dismiss the dialog.
            mLayout.findViewById(R.id.ll_root).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickOkButtonListener != null) {
                        mClickOkButtonListener.onClickOkButton(mAdLocationInfoHolder);
                    }
                }
            });

            mLayout.findViewById(R.id.iv_close).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickOkButtonListener != null) {
                        mClickOkButtonListener.onClickCLoseButton();
                    }
                    // Skips dismiss when the activity is finishing, since the dialog's window
                    // belongs to that activity.
                    if (mActivity != null && mDialog != null && !mActivity
                            .isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            });

            // With a null entity, the content, icon, picture and title views keep whatever the
            // layout defines.
            if (newsEntity != null) {
                mTvContent.setText(takeDesc(newsEntity));
                CashLogicBridge.with(mActivity, mIvIcon, newsEntity.getIconurl());
                CashLogicBridge.withCenterCrop(mActivity, mIvTopPic, getPicUrl(newsEntity));
                tvTitle.setText(newsEntity.getTopic());
            }
            // The count is shown as plain digits through string concatenation, for example 234567
            // shows as "234567".
            int downLoadNum = RandomUtils.randomInt(100000, 500000);
            mTvNum.setText(downLoadNum + "");

            // The random score is passed as the filled value against a maximum of "5".
            int score = RandomUtils.randomInt(4, 5);
            mRatingStarsView.refresh("5", score + "");
            // 在创建好对话框对象时创建好Holder
            if (mLayout instanceof TouchInterceptorSetter) {
                // Built before the dialog exists, so the root click handler already has the holder
                // when the dialog appears.
                mAdLocationInfoHolder = new AdLocationInfoHolder(mLayout);
            }
            // Runs after all views are bound and before the dialog is created, so subclasses can
            // resize views such as mLlBg.
            processDiff();
            mDialog = createDialog();
            mDialog.setContentView(mLayout);
            Window window = mDialog.getWindow();
            // Bottom gravity with MATCH_PARENT width and height makes the window fill the screen;
            // the layout decides where the visible card sits.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Taps outside the card do not cancel the dialog, so within the layout the close
            // button is the way out.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setShowDismissCallBack(mCallBack);
            return mDialog;
        }

        /**
         * Shared by every dialog this builder creates; the button animates only between show and
         * dismiss.
         */
        private ShowDismissCallBack mCallBack = new ShowDismissCallBack() {

            @Override
            public void dialogShow() {
                if (mAnimatorHelper == null) {
                    mAnimatorHelper = new AnimatorHelper();
                    mAnimatorHelper.startScaleAnimal(mViewBtDown);
                }
            }

            @Override
            public void dialogDismiss() {
                if (mAnimatorHelper != null) {
                    mAnimatorHelper.stopScaleAnimal();
                }
            }
        };

        public abstract T createDialog();

        public void processDiff() {
        }

        /**
         * Entries whose isdsp is "1" show their summary instead of their description.
         */
        private String takeDesc(NewsEntity entity) {
            if ("1".equals(entity.getIsdsp())) {
                return entity.getSummary();
            }

            return entity.getDesc();
        }

        /**
         * Prefers the first lbimg image and falls back to the first miniimg image when that gives
         * null or empty; the result can still be empty or null when neither has a source.
         */
        private String getPicUrl(NewsEntity entity) {
            String url = getPicUrl(entity.getLbimg());
            if (TextUtils.isEmpty(url)) {
                url = getPicUrl(entity.getMiniimg());
            }
            return url;
        }

        /**
         * Only the first element counts; an empty list or a null first element gives "".
         */
        private String getPicUrl(List<Image> images) {
            if (images == null || images.isEmpty()) {
                return "";
            }
            Image image = images.get(0);
            if (image != null) {
                return image.getSrc();
            }
            return "";

        }
    }

    /**
     * Uses layout 1 with the WeslyDialog style and narrows the ll_bg card to five sevenths of the
     * screen width in integer math, e.g. 1080 * 5 / 7 = 771 px.
     */
    static class Builder1 extends BuilderAbst {

        public Builder1(Activity context) {
            super(context);
        }

        @Override
        public int takeLayoutId() {
            return R.layout.dialog_down_show1;
        }

        @Override
        public int takeStyleDialog() {
            return R.style.WeslyDialog;
        }

        @Override
        public void processDiff() {
            ViewGroup.LayoutParams layoutParams = mLlBg.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth() * 5 / 7;
            mLlBg.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the layout differs; the style falls back to defaultDialogTheme.
     */
    static class Builder2 extends BuilderAbst {

        public Builder2(Activity context) {
            super(context);
        }

        @Override
        public int takeLayoutId() {
            return R.layout.dialog_down_show2;
        }
    }

    static class Builder3 extends BuilderAbst {

        public Builder3(Activity context) {
            super(context);
        }


        @Override
        public int takeLayoutId() {
            return R.layout.dialog_down_show3;
        }
    }


    /**
     * Fixes the dialog type to DownBaseDialog. It routes create through takeLayoutId and builds
     * each dialog with takeStyleDialog.
     */
    abstract static class BuilderAbst extends BuilderAbstract<DownBaseDialog> {

        public BuilderAbst(Activity context) {
            super(context);
        }

        @Override
        public DownBaseDialog create(NewsEntity newsEntity) {
            return create(newsEntity, takeLayoutId());
        }

        @Override
        public DownBaseDialog createDialog() {
            return new DownBaseDialog(mActivity, takeStyleDialog());
        }

        public int takeStyleDialog() {
            return R.style.defaultDialogTheme;
        }

        public abstract int takeLayoutId();
    }
}
