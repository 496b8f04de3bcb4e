package com.dalberen.colortools.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisSpacesAdapter;

public class ColorHexAnalysisSpacesLine implements MultiItemEntity {

    @Override
    public int getItemType() {
        // Holds no data; its type alone selects its row layout.
        return ColorHexAnalysisSpacesAdapter.TYPE_LINE;
    }
}
