/*
 * Heading entry of the same multi-type list; TYPE_TITLE makes the adapter show it with the title
 * view type, its text given once at construction.
 */
package com.dalberen.colortools.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisSimilarAdapter;

public class ColorHexAnalysisTitle implements MultiItemEntity {
    private String title;

    public ColorHexAnalysisTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return ColorHexAnalysisSimilarAdapter.TYPE_TITLE;
    }
}
