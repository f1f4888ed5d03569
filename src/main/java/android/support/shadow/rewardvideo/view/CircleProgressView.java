package android.support.shadow.rewardvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.shadow.rewardvideo.listener.TimeDownListener;
import android.util.AttributeSet;
import android.view.View;

/**
 * 激励视频的倒计时圆环：剩余的比例与剩余秒数
 */
public class CircleProgressView extends View implements TimeDownListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max;
    private int overage;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @Override
    public void setOverage(int overage) {
        this.overage = overage;
        setContentDescription(String.valueOf(overage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x66000000);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90, max > 0 ? 360f * overage / max : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 3f);
        canvas.drawText(String.valueOf(overage), getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2.2f, paint);
    }
}
