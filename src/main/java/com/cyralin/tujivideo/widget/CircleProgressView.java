/*
 * Draws a ring: a faint full circle with an orange arc on top, swept from 12 o'clock by a 0..100
 * percentage. As a countdown listener, setMax and setOverage store seconds and turn remaining over
 * max into that percentage, so the arc shrinks as time runs out. While max is above 0, onDraw also
 * prints the remaining count in the middle. A single Paint is reused for the circle, the arc and
 * the text, switching style as it goes.
 */
package com.cyralin.tujivideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.shadow.rewardvideo.listener.TimeDownListener;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：setCurrent(0..100) 画出对应的弧；作倒计时（setMax/setOverage）时另画剩余秒数
 */
public class CircleProgressView extends View implements TimeDownListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Percentage 0..100; onDraw multiplies it by 3.6 to get degrees.
     */
    private float current;
    /**
     * 0 means the view is not counting down: no text is drawn and setOverage yields 0%.
     */
    private int max;
    private int overage;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setCurrent(float current) {
        this.current = current;
        invalidate();
    }

    @Override
    public void setMax(int max) {
        this.max = max;
        // Re-applies the stored remaining count so the arc matches the new max.
        setOverage(overage);
    }

    @Override
    public void setOverage(int overage) {
        this.overage = overage;
        // For example, 3 of 5 seconds left gives 60, which draws a 216-degree arc.
        setCurrent(max > 0 ? 100f * overage / max : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF8A00"));
        // Starts at -90 degrees, straight up, and sweeps clockwise; 100 becomes 360 degrees.
        canvas.drawArc(oval, -90, current * 3.6f, false, paint);
        if (max > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getHeight() / 3f);
            // The baseline is the height plus the text size, divided by 2.2, which places the
            // digits near the vertical middle.
            canvas.drawText(String.valueOf(overage), getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2.2f, paint);
            // Restores STROKE because the paint is shared, and the next onDraw expects it for the
            // circle.
            paint.setStyle(Paint.Style.STROKE);
        }
    }
}
