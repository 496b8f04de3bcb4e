/*
 * Pairs a display title and an int type with a Palette.Swatch. Nothing here rejects a null swatch,
 * and Palette's swatch getters return null when no swatch matches a target, so readers of
 * getPalette should check for it.
 */
package com.dalberen.colortools.been;

import androidx.palette.graphics.Palette;

public class ColorPalettesSwatchBean {
    private String title;
    private int type;
    private Palette.Swatch palette;

    public ColorPalettesSwatchBean(String title, int type, Palette.Swatch palette) {
        this.title = title;
        this.type = type;
        this.palette = palette;
    }

    public Palette.Swatch getPalette() {
        return palette;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setPalette(Palette.Swatch palette) {
        this.palette = palette;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
