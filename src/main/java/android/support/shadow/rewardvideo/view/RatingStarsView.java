/*
 * Draws a row of star images for a rating: full stars up to the rating, one half star when the
 * rating has a fraction, and empty stars for the rest. init reads the counts, star size and
 * spacing from XML attributes. It renders the three drawables to bitmaps and scales each to a
 * square of the star size before any measure or draw, and both of those read the filled bitmap's
 * dimensions. refresh and setStarMark change the rating later; refresh can also change the star
 * count, so it requests a new layout.
 */
package android.support.shadow.rewardvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.shadow.R;
import android.util.AttributeSet;
import android.view.View;

import com.qsmy.lib.common.utils.FloatParser;

/**
 * 星星的评分
 */

public class RatingStarsView extends View {
    /**
     * Side length in pixels that every star bitmap is scaled to, from starts_width.
     */
    private int mStarsSize;
    private int mStarsNum;
    /**
     * Gap in pixels between neighbouring stars; none is added after the last star.
     */
    private int mPicSpace;
    /**
     * Rating in stars, e.g. 3.5 means three full stars followed by one half star.
     */
    private float mFilledNum;
    private Bitmap mFilledBitmap;
    private Bitmap mEmptyBitmap;
    private Bitmap mHalfFilledBitmap;
    private Paint mPaint;

    public RatingStarsView(Context context) {
        this(context, null);

    }

    public RatingStarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingStartsView);
        Drawable backgroundEmpty = typedArray.getDrawable(R.styleable.RatingStartsView_background_empty);
        Drawable backgroundFilled = typedArray.getDrawable(R.styleable.RatingStartsView_background_filled);
        Drawable backgroundHalfFilled = typedArray.getDrawable(R.styleable.RatingStartsView_background_half_filled);
        mStarsNum = typedArray.getInt(R.styleable.RatingStartsView_num_stars, 0);
        mFilledNum = typedArray.getFloat(R.styleable.RatingStartsView_num_rating, 0);
        mStarsSize = typedArray.getDimensionPixelSize(R.styleable.RatingStartsView_starts_width, 0);
        mPicSpace = typedArray.getDimensionPixelSize(R.styleable.RatingStartsView_step_space, 0);
        typedArray.recycle();
        // All three drawables are required, so a missing attribute fails construction here rather
        // than later in onMeasure or onDraw.
        if (backgroundEmpty == null || backgroundFilled == null || backgroundHalfFilled == null) {
            throw new NullPointerException("background_filled or background_empty cannot be null");
        }
        initPaint();
        initBitmap(backgroundEmpty, backgroundFilled, backgroundHalfFilled);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(0xFFFF5317);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public void initBitmap(Drawable drawableEmpty, Drawable drawableFilled, Drawable drawableHalfFilled) {
        mFilledBitmap = drawableToBitmap(drawableFilled);
        mEmptyBitmap = drawableToBitmap(drawableEmpty);
        mHalfFilledBitmap = drawableToBitmap(drawableHalfFilled);
        scaleBitamp();
    }

    /**
     * Replaces all three bitmaps and scales them to the current mStarsSize. It neither invalidates
     * nor relayouts, so the caller must trigger a redraw.
     */
    public void initBitmap(Bitmap emptyBitmap, Bitmap filledBitmap, Bitmap halfFilledBitmap) {
        mFilledBitmap = filledBitmap;
        mEmptyBitmap = emptyBitmap;
        mHalfFilledBitmap = halfFilledBitmap;
        scaleBitamp();
    }

    private void scaleBitamp() {
        if (mFilledBitmap == null || mEmptyBitmap == null || mHalfFilledBitmap == null) {
            throw new NullPointerException("bitmap cannot be null");
        }
        mFilledBitmap = scaleBitmap(mFilledBitmap, mStarsSize, mStarsSize);
        mEmptyBitmap = scaleBitmap(mEmptyBitmap, mStarsSize, mStarsSize);
        mHalfFilledBitmap = scaleBitmap(mHalfFilledBitmap, mStarsSize, mStarsSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mFilledBitmap.getWidth();
        int heigth = mFilledBitmap.getHeight();
        // Width of mStarsNum stars with one gap between each pair: 40 px stars, an 8 px gap and 5
        // stars give (40+8)*5-8 = 232.
        int measureWidth = getSizeForSpec((width + mPicSpace) * mStarsNum - mPicSpace, widthMeasureSpec);
        int measeureHeight = getSizeForSpec(heigth, heightMeasureSpec);
        setMeasuredDimension(measureWidth, measeureHeight);
    }

    /**
     * Resolves the wanted size against the parent's spec. UNSPECIFIED keeps the size, AT_MOST caps
     * it (232 against 200 gives 200), and EXACTLY takes the parent's size.
     */
    public int getSizeForSpec(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = mFilledBitmap.getWidth();
        int heigth = mFilledBitmap.getHeight();
        // One slot is reserved for the half star when the rating has a fraction. For 3.5,
        // filledNum becomes 2.5, so i = 0, 1 and 2 are full (i < 2.5), i = 3 gets the half star
        // and i = 4 is empty; for 3.0, only i = 0 to 2 are full.
        boolean drawHalfStar = isHasHalfStar();
        float filledNum = mFilledNum;
        if (drawHalfStar) {
            filledNum = filledNum - 1;
        }
        for (int i = 0; i < mStarsNum; i++) {
            int left = i * (width + mPicSpace);
            // right equals left + width, so each star fills exactly its bitmap's width and the gap
            // follows it.
            int right = (i + 1) * (width + mPicSpace) - mPicSpace;
            Rect rect = new Rect(left, 0, right, heigth);
            Bitmap bitmap;
            if (i < filledNum) {
                bitmap = mFilledBitmap;
            } else if (drawHalfStar) {
                // Cleared so that at most one half star is drawn.
                drawHalfStar = false;
                bitmap = mHalfFilledBitmap;
            } else {
                bitmap = mEmptyBitmap;
            }
            // A null source rect draws the whole bitmap into rect.
            canvas.drawBitmap(bitmap, null, rect, mPaint);
        }
    }

    /**
     * True only when the rating has a positive fractional part; intValue truncates, so 3.2 leaves
     * 0.2 and gives true, while 3.0 gives false.
     */
    public boolean isHasHalfStar() {
        Double number = new Double(mFilledNum);
        int whole = number.intValue();
        return mFilledNum - whole > 0;
    }

    /**
     * totalNumber is parsed as a float and truncated, so "5" and "5.9" both give five stars, and a
     * non-numeric string throws NumberFormatException. requestLayout is needed because the star
     * count sets the measured width.
     */
    public void refresh(String totalNumber, String mark) {
        Float starNumFloat = new Float(totalNumber);
        mStarsNum = starNumFloat.intValue();
        mFilledNum = FloatParser.parseFloat(mark);
        invalidate();
        requestLayout();
    }

    /**
     * 将Drawable转化为Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   //获取drawable的宽
        int height = drawable.getIntrinsicHeight(); //获取drawable的高
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); //创建bitmap
        Canvas canvas = new Canvas(bitmap); //创建canvas
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放Bitmap图片
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }
        // 获取这个图片的宽和高
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放率，新尺寸除原始尺寸
        float scaleWidth = ((float) newWidth) / bitmapWidth;
        float scaleHeight = ((float) newHeight) / bitmapHeight;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The source bitmap is recycled after scaling, so bitmaps passed to initBitmap must not be
        // drawn by the caller afterwards. An immutable source that needs no scaling comes back
        // as the result itself and is kept.
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        if (scaled != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Rounds the mark up to a whole number, so 3.2 becomes four full stars and no half star is
     * drawn. Only invalidate is called, because the star count, and with it the size, is
     * unchanged.
     */
    public void setStarMark(float mark) {
        Double number = new Double(Math.ceil(mark));
        mFilledNum = number.intValue();
        invalidate();
    }

}
