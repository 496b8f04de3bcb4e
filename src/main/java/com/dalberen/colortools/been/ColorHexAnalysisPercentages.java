/*
 * One list row holding a color string and its percentage. getItemType returns TYPE_PERCENTAGES,
 * which a multi-type adapter uses to choose this row's layout.
 */
package com.dalberen.colortools.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisSimilarAdapter;

public class ColorHexAnalysisPercentages implements MultiItemEntity {
    private String color;
    private double percentages;

    /**
     * Neither value is validated: the color string is kept as given, and the percentage has no
     * range.
     */
    public ColorHexAnalysisPercentages(String color, double percentages) {
        this.color = color;
        this.percentages = percentages;
    }

    public String getColor() {
        return color;
    }

    public double getPercentages() {
        return percentages;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPercentages(double percentages) {
        this.percentages = percentages;
    }

    @Override
    public int getItemType() {
        return ColorHexAnalysisSimilarAdapter.TYPE_PERCENTAGES;
    }
}
