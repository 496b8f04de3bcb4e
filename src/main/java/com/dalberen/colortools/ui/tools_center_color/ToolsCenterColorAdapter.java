/*
 * Multi-item RecyclerView adapter for the gradient list. Only item type 1 is registered, mapped to
 * item_tools_center_adapter. convert draws items of type TYPE_HEX by painting the root view with
 * the item's color and labelling it with the hex code.
 */
package com.dalberen.colortools.ui.tools_center_color;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.been.ColorHexAnalysisSimilarHex;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisSimilarAdapter;

import java.util.List;

public class ToolsCenterColorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ToolsCenterColorAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_tools_center_adapter);
    }

    private void bindColorHex(BaseViewHolder viewHolder, ColorHexAnalysisSimilarHex colorHexAnalysisSimilarHex) {
        // parseColor accepts forms such as "#FF4136" and throws IllegalArgumentException on an
        // unparsable string; the label is upper-cased, so "#ff4136" shows as "#FF4136".
        viewHolder.setBackgroundColor(R.id.root, Color.parseColor(colorHexAnalysisSimilarHex.getColorHex()));
        viewHolder.setText(R.id.tvBg, colorHexAnalysisSimilarHex.getColorHex().toUpperCase());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case ColorHexAnalysisSimilarAdapter.TYPE_HEX:
                // The instanceof check skips items of this type of any other class instead of
                // failing the cast.
                if (item instanceof ColorHexAnalysisSimilarHex) {
                    bindColorHex(helper, (ColorHexAnalysisSimilarHex) item);
                }
                break;
        }

    }
}
