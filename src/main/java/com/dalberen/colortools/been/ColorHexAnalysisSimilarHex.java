package com.dalberen.colortools.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ColorHexAnalysisSimilarHex implements MultiItemEntity {
    /**
     * A "#RRGGBB" string, as Color.parseColor reads it.
     */
    private String colorHex;

    public ColorHexAnalysisSimilarHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getColorHex() {
        return colorHex;
    }

    @Override
    public int getItemType() {
        // ColorHexAnalysisSimilarAdapter.TYPE_HEX; the gradient list uses type 1 as well.
        return 1;
    }
}
