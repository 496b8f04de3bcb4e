/*
 * Fills a RecyclerView with color-space rows and separator lines. Each row shows four values, plus
 * a fifth when the item has one; convert dispatches on the item type and checks the entity class
 * before binding.
 */
package com.dalberen.colortools.ui.color_hex_analysis;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.been.ColorHexAnalysisSpacesItem;
import com.dalberen.colortools.been.ColorHexAnalysisSpacesLine;

import java.util.List;

public class ColorHexAnalysisSpacesAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These type values come from the items' getItemType and are mapped to row layouts in the
     * constructor.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_LINE = 1;

    public ColorHexAnalysisSpacesAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ITEM, R.layout.item_color_hex_analysis_item);
        addItemType(TYPE_LINE, R.layout.item_color_hex_analysis_line);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_ITEM:
                if (item instanceof ColorHexAnalysisSpacesItem)
                    bindItem(helper, (ColorHexAnalysisSpacesItem) item);
                break;
            case TYPE_LINE:
                if (item instanceof ColorHexAnalysisSpacesLine)
                    bindLine(helper, (ColorHexAnalysisSpacesLine) item);
                break;
            default:
                break;
        }
    }

    private void bindLine(BaseViewHolder helper, ColorHexAnalysisSpacesLine item) {

    }

    private void bindItem(BaseViewHolder helper, ColorHexAnalysisSpacesItem item) {
        // getTitle1 through getTitle4 are used without a null check; only the fifth value may be
        // absent.
        helper.setText(R.id.tv_data1, item.getTitle1().getTitle());
        helper.setText(R.id.tv_data2, item.getTitle2().getTitle());
        helper.setText(R.id.tv_data3, item.getTitle3().getTitle());
        helper.setText(R.id.tv_data4, item.getTitle4().getTitle());
        TextView tvData5 = helper.getView(R.id.tv_data5);
        // Row holders are reused, so VISIBLE must be set again after an earlier row hid the fifth
        // field; a null fifth value takes the view out of the layout with GONE instead of leaving
        // a blank gap.
        if (item.getTitle5() == null) {
            tvData5.setVisibility(View.GONE);
        } else {
            tvData5.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_data5, item.getTitle5().getTitle());
        }

    }
}
