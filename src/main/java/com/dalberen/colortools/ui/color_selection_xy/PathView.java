/*
 * Shows a bitmap at its own pixel size and overlays a colour picker whose look depends on the
 * mode: a crosshair with a round magnifier, the magnifier with a rectangle, or the whole image
 * zoomed around the touch point. Each touch clamps the point to the bitmap, reads that pixel,
 * reports it to the listener, recolours the shared paint for contrast, and moves the magnifier
 * diagonally toward the side with room. onDraw then paints the bitmap and the mode's overlay from
 * the touch, magnifier and connector coordinates that the constructor seeds and onTouchEvent
 * updates.
 */
package com.dalberen.colortools.ui.color_selection_xy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import app.util.ColorUtils;

public class PathView extends View {
    public static final int MODE_RECT = 101;
    public static final int MODE_CIRCLE = 102;
    public static final int MODE_FULL = 103;

    /**
     * Read on every draw; a value other than the three MODE constants draws only the bitmap.
     */
    private int mode = MODE_CIRCLE;

    /**
     * Circle in magnifier-local coordinates, centred at (130, 130), so clipping after translating
     * to the magnifier's top-left corner leaves a disc the size of the magnifier.
     */
    private final Path circlePath = new Path();
    /**
     * Draws the bitmap three times larger; the draw methods multiply touch and circle coordinates
     * by ZOOM_SCALE to match.
     */
    private final Matrix matrix = new Matrix();

    private static final int CIRCLE_RADIUS = 130;
    private static final int ZOOM_SCALE = 3;
    private static final int CROSSHAIR_RADIUS = 43;
    private static final float MAX_OFFSET = 346f;
    /**
     * Side of the touch point the magnifier sits on. Both start false, which matches the up-left
     * placement the constructor computes, and they change only near an edge.
     */
    private boolean circleBelow = false;
    private boolean circleOnRight = false;

    private float touchX;
    private float touchY;
    private float lineStartX;
    private float lineEndX;
    private float lineStartY;
    private float lineEndY;
    private float circleX;
    private float circleY;
    private Paint paint;
    private final Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;

    private OnColorReadListener colorListener;

    public interface OnColorReadListener {
        void onColorRead(int color);
    }

    public PathView(Context context, Bitmap bitmap, OnColorReadListener colorListener) {
        super(context);
        this.colorListener = colorListener;
        //圆形路径
        circlePath.addCircle(CIRCLE_RADIUS, CIRCLE_RADIUS, CIRCLE_RADIUS, Path.Direction.CW);
        //矩阵缩放比
        matrix.setScale(ZOOM_SCALE, ZOOM_SCALE);

        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // Starts at the bitmap centre, so the first frame and the first reported colour come from
        // there. Integer division applies: a 101 px width gives 50.
        touchX = bitmapWidth / 2;
        touchY = bitmapHeight / 2;
        // 244.69... = MAX_OFFSET / 1.414，30.41... = CROSSHAIR_RADIUS / 1.414，91.93... = CIRCLE_RADIUS / 1.414
        circleX = (float) (touchX - 244.6958981612447);
        circleY = (float) (touchY - 244.6958981612447);
        lineStartX = (float) (touchX - 30.41018387553041);
        lineEndX = (float) (circleX + 91.93776520509195);
        lineStartY = (float) (touchY - 30.41018387553041);
        lineEndY = (float) (circleY + 91.93776520509195);
        int rgb = bitmap.getPixel((int) touchX, (int) touchY);
        paint = new Paint();
        paint.setColor(ColorUtils.getContrastTextColor(rgb));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        // The centre colour is reported at once, so the listener has a value before any touch.
        if (colorListener != null) colorListener.onColorRead(rgb);
    }

    /**
     * The crosshair, magnifier outline and connector are drawn in view coordinates, and then the
     * canvas is moved and clipped so the loupe shows the area around the touch point magnified.
     * The canvas stays translated and clipped on return, so this has to be the last drawing in the
     * frame.
     */
    public void drawCircleMode(Canvas canvas) {
        // 画圆周
        canvas.drawCircle(circleX, circleY, CIRCLE_RADIUS + 4, paint);
        // 画减号
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);
        // 画准心
        canvas.drawCircle(touchX, touchY, CROSSHAIR_RADIUS, paint);
        // 画加号
        if (colorListener != null) {
            // Four arms running from 2 px to 8 px from the centre leave the picked pixel
            // uncovered. They are drawn only while a listener is set.
            canvas.drawLine(touchX, touchY + 2, touchX, touchY + 8, paint);
            canvas.drawLine(touchX + 2, touchY, touchX + 8, touchY, paint);
            canvas.drawLine(touchX, touchY - 2, touchX, touchY - 8, paint);
            canvas.drawLine(touchX - 2, touchY, touchX - 8, touchY, paint);
        }

        // 画放大内容
        canvas.translate(circleX - CIRCLE_RADIUS, circleY - CIRCLE_RADIUS);
        // After the first translate the loupe's top-left corner is the origin, so the clip falls
        // inside the outline, whose radius is 4 px larger.
        canvas.clipPath(circlePath);
        // Puts the scaled touch point at the loupe centre. With touchX 200 the scaled x is 600 and
        // the shift is 130 - 600 = -470, so it lands at x 130.
        canvas.translate((CIRCLE_RADIUS - touchX * ZOOM_SCALE), (CIRCLE_RADIUS - touchY * ZOOM_SCALE));
        canvas.drawBitmap(bitmap, matrix, null);
        // 画放大加号
        if (colorListener != null) {
            // In scaled coordinates, each arm runs from 3 to 20 px from the loupe centre, which
            // keeps the picked pixel's magnified block clear.
            canvas.drawLine(touchX * ZOOM_SCALE, touchY * ZOOM_SCALE + ZOOM_SCALE, touchX * ZOOM_SCALE, touchY * ZOOM_SCALE + ZOOM_SCALE * 6 + 2, paint);
            canvas.drawLine(touchX * ZOOM_SCALE + ZOOM_SCALE, touchY * ZOOM_SCALE, touchX * ZOOM_SCALE + ZOOM_SCALE * 6 + 2, touchY * ZOOM_SCALE, paint);
            canvas.drawLine(touchX * ZOOM_SCALE, touchY * ZOOM_SCALE - ZOOM_SCALE, touchX * ZOOM_SCALE, touchY * ZOOM_SCALE - ZOOM_SCALE * 6 - 2, paint);
            canvas.drawLine(touchX * ZOOM_SCALE - ZOOM_SCALE, touchY * ZOOM_SCALE, touchX * ZOOM_SCALE - ZOOM_SCALE * 6 - 2, touchY * ZOOM_SCALE, paint);
        }
    }

    /**
     * Uses the same loupe and connector, but the loupe magnifies the image under its own centre
     * rather than around the touch point. Four 20 px ticks mark the compass points just outside
     * the loupe edge.
     */
    public void drawRectMode(Canvas canvas) {
        // 画圆周
        canvas.drawCircle(circleX, circleY, CIRCLE_RADIUS + 4, paint);
        // 画X
        canvas.drawLine(circleX, circleY - CIRCLE_RADIUS, circleX, circleY - CIRCLE_RADIUS - ZOOM_SCALE * 6 - 2, paint);
        canvas.drawLine(circleX, circleY + CIRCLE_RADIUS, circleX, circleY + CIRCLE_RADIUS + ZOOM_SCALE * 6 + 2, paint);
        canvas.drawLine(circleX - CIRCLE_RADIUS, circleY, circleX - CIRCLE_RADIUS - ZOOM_SCALE * 6 - 2, circleY, paint);
        canvas.drawLine(circleX + CIRCLE_RADIUS, circleY, circleX + CIRCLE_RADIUS + ZOOM_SCALE * 6 + 2, circleY, paint);
        // 画减号
        paint.setStrokeWidth(10);
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, paint);

        // 画矩形
        paint.setStrokeWidth(4);
        // The stroke is set back to 4 just above because the paint is shared; left at 10, it would
        // thicken every later outline, including the next frame's circle. The rectangle's corners
        // are the connector's ends.
        canvas.drawRect(lineStartX, lineStartY, lineEndX, lineEndY, paint);

        // 画放大内容
        canvas.translate(circleX - CIRCLE_RADIUS, circleY - CIRCLE_RADIUS);
        canvas.clipPath(circlePath);
        // Centring on circleX and circleY makes the loupe show its own background magnified.
        canvas.translate((CIRCLE_RADIUS - circleX * ZOOM_SCALE), (CIRCLE_RADIUS - circleY * ZOOM_SCALE));
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Replaces the overlay with the whole bitmap drawn three times larger, shifted so the touch
     * point sits at the bitmap's centre, and outlines the scaled image. For a 1000 px wide bitmap
     * with touchX 100, the shift is 500 - 300 = 200.
     */
    public void drawFullMode(Canvas canvas) {
        canvas.translate(bitmapWidth / 2 - touchX * ZOOM_SCALE, bitmapHeight / 2 - touchY * ZOOM_SCALE);
        canvas.drawBitmap(bitmap, matrix, null);
        // 画矩形
        canvas.drawRect(0, 0, bitmapWidth * ZOOM_SCALE, bitmapHeight * ZOOM_SCALE, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景图片
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The plain bitmap is drawn first so that every mode paints over it.
        if (mode == MODE_CIRCLE) {
            drawCircleMode(canvas);
        } else if (mode == MODE_FULL) {
            drawFullMode(canvas);
        } else if (mode == MODE_RECT) {
            drawRectMode(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event action is handled alike, so down, move and up all move the point and read a
        // colour.
        touchX = event.getX();
        touchY = event.getY();

        // Clamped to the last pixel, so a touch beyond an edge reads the edge pixel.
        touchX = touchX < 0 ? 0 : touchX;
        touchX = touchX > bitmapWidth - 1 ? bitmapWidth - 1 : touchX;
        touchY = touchY < 0 ? 0 : touchY;
        touchY = touchY > bitmapHeight - 1 ? bitmapHeight - 1 : touchY;

        //获取点击的颜色
        try {
            // Without a listener, no pixel is read and the paint keeps its colour.
            if (colorListener != null) {
                int rgb = bitmap.getPixel((int) touchX, (int) touchY);
                // A fully transparent black pixel reads as 0 and is reported as white.
                if (rgb == 0) rgb = Color.WHITE;
                colorListener.onColorRead(rgb);
                paint.setColor(ColorUtils.getContrastTextColor(rgb));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from the pixel read or from the callbacks reports white instead.
            if (colorListener != null) colorListener.onColorRead(Color.WHITE);
        }

        // 374.69... = MAX_OFFSET / 1.414 + CIRCLE_RADIUS；靠近边缘时放大镜换到另一侧，否则保持原来的一侧
        circleOnRight = touchX < 374.6958981612447 ? true : circleOnRight;
        circleBelow = touchY < 374.6958981612447 ? true : circleBelow;

        // These checks run after the near-start checks, so where both bands overlap on a bitmap
        // narrower than about 749 px, the loupe goes left or up.
        circleOnRight = touchX > bitmapWidth - 374.6958981612447 ? false : circleOnRight;
        circleBelow = touchY > bitmapHeight - 374.6958981612447 ? false : circleBelow;

        if (circleOnRight) {
            // With touchX 100, circleX is 344.70, and the connector runs from x 130.41 at the
            // crosshair edge to 252.76 at the loupe edge.
            circleX = (float) (touchX + 244.6958981612447);
            lineStartX = (float) (touchX + 30.41018387553041);
            lineEndX = (float) (circleX - 91.93776520509195);
        } else {
            circleX = (float) (touchX - 244.6958981612447);
            lineStartX = (float) (touchX - 30.41018387553041);
            lineEndX = (float) (circleX + 91.93776520509195);
        }
        if (circleBelow) {
            circleY = (float) (touchY + 244.6958981612447);
            lineStartY = (float) (touchY + 30.41018387553041);
            lineEndY = (float) (circleY - 91.93776520509195);
        } else {
            circleY = (float) (touchY - 244.6958981612447);
            lineStartY = (float) (touchY - 30.41018387553041);
            lineEndY = (float) (circleY + 91.93776520509195);
        }
        // Only requests a redraw; onDraw reads the fields set above.
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Does not invalidate, so the new mode appears at the next redraw, such as after the next
     * touch.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A null listener hides both plus signs and stops colour reads on touch.
     */
    public void setOnColorReadListener(OnColorReadListener listener) {
        this.colorListener = listener;
    }
}
