/*
 * List entry holding one colour hex string; getItemType returns
 * ColorHexAnalysisSimilarAdapter.TYPE_HEX, so the multi-type adapter shows it with the view type
 * registered for that constant.
 */
package com.dalberen.colortools.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisSimilarAdapter;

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
        // The gradient list uses this type as well.
        return ColorHexAnalysisSimilarAdapter.TYPE_HEX;
    }
}
