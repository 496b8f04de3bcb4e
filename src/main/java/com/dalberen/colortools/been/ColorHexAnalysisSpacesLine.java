package com.dalberen.colortools.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ColorHexAnalysisSpacesLine implements MultiItemEntity {

    @Override
    public int getItemType() {
        // Holds no data; type 1 alone selects its row layout.
        return 1;
    }
}
