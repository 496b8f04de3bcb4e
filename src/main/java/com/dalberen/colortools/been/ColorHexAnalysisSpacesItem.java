/*
 * A row of cells for the color-space table. Each cell is a Been pairing a title with a bold flag.
 * getItemType returns TYPE_ITEM, which the adapter uses to pick this row's layout, while
 * ColorHexAnalysisSpacesLine serves as the separator type.
 */
package com.dalberen.colortools.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisSpacesAdapter;

public class ColorHexAnalysisSpacesItem implements MultiItemEntity {

    /**
     * A mutable cell. The getters return the same instance, so changes made through setBold or
     * setTitle show in the row that holds it.
     */
    public static class Been {
        private String title;
        private boolean isBold;

        public Been(String title, boolean isBold) {
            this.title = title;
            this.isBold = isBold;
        }

        public String getTitle() {
            return title;
        }

        public boolean isBold() {
            return isBold;
        }

        public void setBold(boolean bold) {
            isBold = bold;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    private Been title1;
    private Been title2;
    private Been title3;
    private Been title4;
    private Been title5;

    /**
     * The five-cell form. Any argument may be null, because nothing here checks it.
     */
    public ColorHexAnalysisSpacesItem(Been title1, Been title2, Been title3, Been title4, Been title5) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
    }

    public Been getTitle1() {
        return title1;
    }

    public Been getTitle2() {
        return title2;
    }

    public Been getTitle3() {
        return title3;
    }

    public Been getTitle4() {
        return title4;
    }

    public Been getTitle5() {
        return title5;
    }

    public void setTitle1(Been title1) {
        this.title1 = title1;
    }

    public void setTitle2(Been title2) {
        this.title2 = title2;
    }

    public void setTitle3(Been title3) {
        this.title3 = title3;
    }

    public void setTitle4(Been title4) {
        this.title4 = title4;
    }

    public void setTitle5(Been title5) {
        this.title5 = title5;
    }

    /**
     * The four-cell form leaves title5 null, so code that renders rows must handle a missing fifth
     * cell.
     */
    public ColorHexAnalysisSpacesItem(Been title1, Been title2, Been title3, Been title4) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
    }

    /**
     * The type is a constant of the class and does not depend on how many cells are filled.
     */
    @Override
    public int getItemType() {
        return ColorHexAnalysisSpacesAdapter.TYPE_ITEM;
    }
}
