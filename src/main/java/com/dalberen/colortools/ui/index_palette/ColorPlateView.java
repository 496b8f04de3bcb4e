/*
 * Paints a saturation-value plate for one hue. A left-to-right gradient from white to the pure hue
 * is multiplied by a top-to-bottom gradient from white to black, and the result fills the whole
 * view. setHue stores a new hue and requests a redraw, while saturation and value stay at 1.
 */
package com.dalberen.colortools.ui.index_palette;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ColorPlateView extends View {

    //绘制界面
    private Paint paint;

    //字符串
    private static final String TAG = ColorPlateView.class.getName();

    private LinearGradient gradient; // A-B渐变条颜色
    /**
     * Only the hue slot changes. With saturation and value at 1, HSVToColor gives the fully
     * saturated colour for the right edge.
     */
    private final float[] hsv = {1f, 1f, 1f}; // 色相,饱和度,亮度

    public ColorPlateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPlateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // API 11+，使用软件图层绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        // Built on every draw from the current measured height, so a new height is followed.
        gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        //通过色相转换为颜色
        int startColor = Color.HSVToColor(hsv);
        //创建水平渐变
        LinearGradient shader = new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.WHITE, startColor, Shader.TileMode.CLAMP);
        //合并shader
        ComposeShader composeShader = new ComposeShader(gradient, shader, PorterDuff.Mode.MULTIPLY);
        // With MULTIPLY, the top-right corner is white times the hue, which is the pure hue. The
        // bottom row is black at every x, and the top-left corner stays white.
        paint.setShader(composeShader);
        //画出色板的矩形
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    /**
     * Takes the hue in degrees, as Color.HSVToColor expects; the plate changes on the next draw.
     */
    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }
}
