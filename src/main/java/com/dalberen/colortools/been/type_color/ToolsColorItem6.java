/*
 * Colour swatch entry whose TYPE_ITEM_6 type makes ToolsWebAdapter show it with the six-per-row
 * view type; its hex text is fixed at construction.
 */
package com.dalberen.colortools.been.type_color;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.ui.tools_web.ToolsWebAdapter;

/**
 * A swatch of a 6-wide row; hexColor is six hex digits without '#'.
 */
public class ToolsColorItem6 implements MultiItemEntity {
    private String hexColor;

    public ToolsColorItem6(String hexColor) {
        this.hexColor = hexColor;
    }

    public String getHexColor() {
        return hexColor;
    }

    @Override
    public int getItemType() {
        return ToolsWebAdapter.TYPE_ITEM_6;
    }
}
