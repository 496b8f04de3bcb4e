/*
 * Image view shown at half opacity while pressed and at full opacity otherwise; PRESSED_ALPHA is
 * shared with PressedTextView.
 */
package com.dalberen.colortools.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that dims while pressed.
 */
public class PressedImageView extends AppCompatImageView {
    static final float PRESSED_ALPHA = 0.5f;

    public PressedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha follows every pressed-state change, so a release restores 1.
        setAlpha(pressed ? PRESSED_ALPHA : 1f);
    }
}
