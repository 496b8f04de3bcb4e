package com.dalberen.colortools.been.type_color;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ToolsColorTitle implements MultiItemEntity {
    private String title;

    public ToolsColorTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        // ToolsWebAdapter.TYPE_TITLE
        return 0;
    }
}
