/*
 * Binds a mixed list of colour rows to three layouts chosen by each item's type code. Section
 * titles show their text, and both swatch kinds fill their root view with the colour parsed from a
 * hex string and print that hex over it. The constructor passes the list to the base adapter and
 * registers one layout per type code. The base adapter then picks the layout from getItemType and
 * calls convert for each visible row, which routes to one bind method per kind.
 */
package com.dalberen.colortools.ui.tools_web;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.been.type_color.ToolsColorItem4;
import com.dalberen.colortools.been.type_color.ToolsColorItem6;
import com.dalberen.colortools.been.type_color.ToolsColorTitle;

import app.util.ColorUtils;

import java.util.List;

public class ToolsWebAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * These codes are the keys given to addItemType below and are also compared by the fragment's
     * span lookup and click handler, so each must stay distinct and match what the item classes
     * return from getItemType.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM_6 = 1;
    public static final int TYPE_ITEM_4 = 2;


    public ToolsWebAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_tools_web_title);
        addItemType(TYPE_ITEM_6, R.layout.item_tools_web_item_6);
        addItemType(TYPE_ITEM_4, R.layout.item_tools_web_item_4);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // An item whose class does not match its type code passes through without binding, so the
        // recycled view keeps whatever it showed before; an unknown type code does the same.
        switch (item.getItemType()) {
            case TYPE_ITEM_6: {
                if (item instanceof ToolsColorItem6) {
                    bindItem6(helper, (ToolsColorItem6) item);
                }
            }
            break;
            case TYPE_ITEM_4: {
                if (item instanceof ToolsColorItem4) {
                    bindItem4(helper, (ToolsColorItem4) item);
                }
            }
            break;
            case TYPE_TITLE: {
                if (item instanceof ToolsColorTitle) {
                    bindTitle(helper, (ToolsColorTitle) item);
                }
            }
            break;
        }
    }

    private void bindItem6(BaseViewHolder helper, ToolsColorItem6 item) {
        // Prefixing "#" turns "0033CC" into "#0033CC", which Color.parseColor reads as the opaque
        // int 0xFF0033CC; a string it cannot parse throws IllegalArgumentException. The label
        // colour is derived from that same int by ColorUtils.
        int color = Color.parseColor("#" + item.getHexColor());
        helper.setBackgroundColor(R.id.root, color);
        helper.setTextColor(R.id.tv_hex, ColorUtils.getContrastTextColor(color));
        helper.setText(R.id.tv_hex, item.getHexColor());
    }

    /**
     * Same steps as bindItem6; only the layout registered for TYPE_ITEM_4 differs.
     */
    private void bindItem4(BaseViewHolder helper, ToolsColorItem4 item) {
        int color = Color.parseColor("#" + item.getHexColor());
        helper.setBackgroundColor(R.id.root, color);
        helper.setTextColor(R.id.tv_hex, ColorUtils.getContrastTextColor(color));
        helper.setText(R.id.tv_hex, item.getHexColor());

    }

    private void bindTitle(BaseViewHolder helper, ToolsColorTitle item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
