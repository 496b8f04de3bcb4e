// Stand-in for LProgressView (com.liys.view): a horizontal bar filled to its progress (0-100)
// in the progress colour.
package com.liys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BaseProView extends View {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressColor = Color.GRAY;
    private double progress;

    /**
     * None of the library's own XML attributes are read here, so the progress and the colour come
     * only from the setters.
     */
    public BaseProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
    }

    /**
     * The paint the bar is drawn with.
     */
    public Paint getProgressPaint() {
        return progressPaint;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * @param progress 0-100; values outside are drawn as empty or full
     */
    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float full = getWidth() - getPaddingRight() - left;
        float right = left + (float) (full * Math.max(0, Math.min(100, progress)) / 100);
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2;
        canvas.drawRoundRect(left, top, right, bottom, radius, radius, progressPaint);
    }
}
