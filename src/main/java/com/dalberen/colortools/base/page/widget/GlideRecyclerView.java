/*
 * RecyclerView that reports the vertical direction of each scroll step to one optional listener,
 * chosen in onScrolled from the sign of dy. setScrollListener may be called at any time, and
 * passing null stops the reports.
 */
package com.dalberen.colortools.base.page.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that tells its ScrollListener which way the list is scrolled.
 */
public class GlideRecyclerView extends RecyclerView {
    /**
     * Only one listener is held; a second setScrollListener call replaces the first.
     */
    private ScrollListener scrollListener;

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Nothing is reported without a listener, or when dy is 0, as in a purely horizontal
        // scroll.
        if (scrollListener == null) {
            return;
        }
        // dy > 0: the content moves up, toward the end of the list (finger swipes up).
        if (dy > 0) {
            scrollListener.onScrollDown();
        } else if (dy < 0) {
            scrollListener.onScrollUp();
        }
    }

    public interface ScrollListener {
        /**
         * 向上滚动，回到列表顶部方向
         */
        void onScrollUp();

        /**
         * 向下滚动，往列表末尾方向
         */
        void onScrollDown();
    }
}
