/*
 * Text view using the same press alpha as PressedImageView, so both kinds of button react alike.
 */
package com.dalberen.colortools.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that dims while pressed.
 */
public class PressedTextView extends AppCompatTextView {

    public PressedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha is 0.5 while pressed and 1 once released.
        setAlpha(pressed ? PressedImageView.PRESSED_ALPHA : 1f);
    }
}
