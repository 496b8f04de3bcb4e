/*
 * Feeds a mixed list to a RecyclerView: titles, swatches of similar colors, and percentage bars.
 * The constructor maps each type constant to its row layout, and convert picks a bind method from
 * the item's type. Each bind method reads a different entity class, and convert checks that class
 * too, so an item whose type and class disagree is left unbound.
 */
package com.dalberen.colortools.ui.color_hex_analysis;

import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.been.ColorHexAnalysisPercentages;
import com.dalberen.colortools.been.ColorHexAnalysisSimilarHex;
import com.dalberen.colortools.been.ColorHexAnalysisTitle;
import com.liys.view.BaseProView;

import java.util.List;

public class ColorHexAnalysisSimilarAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values are returned by the items' getItemType, and each must match one addItemType
     * call in the constructor.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_HEX = 1;
    public static final int TYPE_PERCENTAGES = 2;

    public ColorHexAnalysisSimilarAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_color_hex_analysis_similar_title);
        addItemType(TYPE_HEX, R.layout.item_color_hex_analysis_similar_hex);
        addItemType(TYPE_PERCENTAGES, R.layout.item_color_hex_analysis_percentages);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_HEX:
                if (item instanceof ColorHexAnalysisSimilarHex) {
                    bindHex(helper, (ColorHexAnalysisSimilarHex) item);
                }
                break;
            case TYPE_TITLE:
                if (item instanceof ColorHexAnalysisTitle) {
                    bindTitle(helper, (ColorHexAnalysisTitle) item);
                }
                break;
            case TYPE_PERCENTAGES:
                if (item instanceof ColorHexAnalysisPercentages) {
                    bindPercentages(helper, (ColorHexAnalysisPercentages) item);
                }
                break;
            default:
                break;
        }
    }

    private void bindPercentages(BaseViewHolder helper, ColorHexAnalysisPercentages item) {

        BaseProView lineProgress = helper.getView(R.id.line_progress);

        Paint paint = lineProgress.getProgressPaint();

        // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as a
        // hex value missing its leading '#'. The color is set on the view and then copied onto the
        // progress paint fetched above.
        lineProgress.setProgressColor(Color.parseColor(item.getColor()));
        paint.setColor(lineProgress.getProgressColor());

        // The item's percentage is passed straight to the bar's progress.
        lineProgress.setProgress(item.getPercentages());
    }

    private void bindTitle(BaseViewHolder helper, ColorHexAnalysisTitle item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }

    private void bindHex(BaseViewHolder helper, ColorHexAnalysisSimilarHex item) {

        helper.setBackgroundColor(R.id.tvBg, Color.parseColor(item.getColorHex()));
        // Shows the hex in upper case, so "#ff8800" appears as "#FF8800", while the swatch
        // background uses the same string unchanged.
        helper.setText(R.id.tbHex, item.getColorHex().toUpperCase());

        // Both the swatch and the label report clicks through the adapter's child click listener.
        helper.addOnClickListener(R.id.tvBg)
                .addOnClickListener(R.id.tbHex);
    }
}
