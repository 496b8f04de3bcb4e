/*
 * Heading entry of the ToolsWebAdapter list; TYPE_TITLE makes the adapter show its title text with
 * the heading view type.
 */
package com.dalberen.colortools.been.type_color;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.ui.tools_web.ToolsWebAdapter;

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
        return ToolsWebAdapter.TYPE_TITLE;
    }
}
