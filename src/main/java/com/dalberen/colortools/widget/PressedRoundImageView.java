/*
 * Pressed-dimming image view that also clips its drawing to a rounded rectangle with 6 dp corners,
 * converted to pixels once in the constructor.
 */
package com.dalberen.colortools.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;

/**
 * PressedImageView whose content is clipped to a rectangle with rounded corners.
 */
public class PressedRoundImageView extends PressedImageView {
    private static final float RADIUS_DP = 6f;

    public PressedRoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Density scales dp to pixels: at a density of 3 the radius is 18 px.
        final float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at the moment the outline is requested, so the corners stay
                // correct after a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow, and the content would still draw with
        // square corners.
        setClipToOutline(true);
    }
}
