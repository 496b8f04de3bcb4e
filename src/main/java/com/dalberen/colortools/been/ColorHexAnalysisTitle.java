package com.dalberen.colortools.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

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
        // ColorHexAnalysisSimilarAdapter.TYPE_TITLE
        return 0;
    }
}
