/*
 * LinearLayoutManager subclass that only forwards its two constructors and changes no behaviour.
 */
package com.dalberen.colortools.base.page.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation is LinearLayoutManager's HORIZONTAL or VERTICAL; reverseLayout true starts
     * laying items from the end.
     */
    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
