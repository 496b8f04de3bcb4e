/*
 * GridLayoutManager with only the context and span count constructor; it passes both on and
 * changes no layout behaviour.
 */
package com.dalberen.colortools.base.page.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
