/*
 * Runs one paging scenario on two screens, one built on BasePageingActivity and one on
 * BasePageingPresenterActivity, to check that both load a first page, append pages, recover from
 * failed loads and show the right placeholder. Each screen implements Paged so pagesThrough can
 * drive either one. The screens count requestData and requestLoadMore calls instead of making
 * requests, and the test supplies replies through setData, setPageData and showLoadError. The
 * presenter test also checks that the presenter is attached after setup and detached once the
 * activity is destroyed.
 */
package com.dalberen.colortools.base.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.widget.empty.RecyclerErrorView;
import com.dalberen.colortools.base.page.widget.empty.RecyclerLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import core.common.app.mvp.base.component.BasePresenter;
import core.common.app.mvp.base.component.BaseView;

@RunWith(RobolectricTestRunner.class)
public class BasePageingActivityTest {

    /** What the scenario needs of both base classes; their public members implement it. */
    interface Paged {
        /**
         * Public members the base classes already have serve as the implementations; page,
         * requests and the placeholder getters are added by each screen.
         */
        BaseQuickAdapter getAdapter();
        RecyclerView getRecyclerView();
        SwipeRefreshLayout getSwipeRefreshLayout();
        void setData(List<String> data);
        void setPageData(List<String> data, int maxPageNum);
        void showLoadError(boolean isEmptyResult);
        void onRefresh();
        int page();
        int requests();
        RecyclerLoadingView loading();
        View empty();
        RecyclerErrorView error();
    }

    static BaseQuickAdapter<String, BaseViewHolder> newAdapter() {
        // The adapter starts with no data; rows arrive only through setData and setPageData.
        return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
    }

    /** A screen as the app would write one: refresh on start, each request counted. */
    public static class PagedActivity extends BasePageingActivity<String> implements Paged {
        /**
         * One adapter per screen, returned by getAdapter each time the base class asks for it.
         */
        final BaseQuickAdapter<String, BaseViewHolder> adapter = newAdapter();
        int requests;

        /**
         * The photo tab's layout is reused for its RecyclerView and SwipeRefreshLayout ids.
         */
        @Override public int getLayoutId() { return R.layout.fragment_index_photo; }
        /**
         * setupRecycler runs before onRefresh so the adapter and its placeholders exist when the
         * first load starts.
         */
        @Override public void initView(@Nullable Bundle state) { setupRecycler(new LinearLayoutManager(this)); onRefresh(); }
        @Override public RecyclerView getRecyclerView() { return findViewById(R.id.rv_photos); }
        @Override public BaseQuickAdapter getAdapter() { return adapter; }
        @Override public SwipeRefreshLayout getSwipeRefreshLayout() { return findViewById(R.id.swipe); }
        @Override public void requestData() { requests++; }
        /**
         * Advances pageIndex itself, so a load-more after the first page asks for page 2.
         */
        @Override public void requestLoadMore() { pageIndex++; requests++; }
        public int page() { return pageIndex; }
        public int requests() { return requests; }
        public RecyclerLoadingView loading() { return loadingView; }
        public View empty() { return emptyView; }
        public RecyclerErrorView error() { return errorView; }
    }

    public static class ListPresenter extends BasePresenter<BaseView> {
        /**
         * Exposes mView so the test can see when the presenter is attached and detached.
         */
        BaseView view() { return mView; }
    }

    /**
     * The same screen as PagedActivity, on the presenter base class, which creates the presenter
     * field.
     */
    public static class PagedPresenterActivity extends BasePageingPresenterActivity<ListPresenter, String> implements Paged {
        final BaseQuickAdapter<String, BaseViewHolder> adapter = newAdapter();
        int requests;

        @Override public int getLayoutId() { return R.layout.fragment_index_photo; }
        @Override public void initView(@Nullable Bundle state) { setupRecycler(new LinearLayoutManager(this)); onRefresh(); }
        @Override public RecyclerView getRecyclerView() { return findViewById(R.id.rv_photos); }
        @Override public BaseQuickAdapter getAdapter() { return adapter; }
        @Override public SwipeRefreshLayout getSwipeRefreshLayout() { return findViewById(R.id.swipe); }
        @Override public void requestData() { requests++; }
        @Override public void requestLoadMore() { pageIndex++; requests++; }
        public int page() { return pageIndex; }
        public int requests() { return requests; }
        public RecyclerLoadingView loading() { return loadingView; }
        public View empty() { return emptyView; }
        public RecyclerErrorView error() { return errorView; }
    }

    private static List<String> rows(String prefix, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(prefix + i);
        }
        return rows;
    }

    private static void idle() {
        // Moves the main looper's clock forward 100 ms and runs what falls due, including delayed
        // work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls to the last row, as a user does; binding the load-more row asks for the next page. */
    private static void scrollToEnd(Paged screen) {
        // The last adapter position is the load-more row; scrolling there makes the adapter bind
        // it.
        screen.getRecyclerView().scrollToPosition(screen.getAdapter().getItemCount() - 1);
        idle();
        // A second round runs work posted during the first round's layout.
        idle();
    }

    private static String loadMoreText(Paged screen) {
        RecyclerView list = screen.getRecyclerView();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(screen.getAdapter().getItemCount() - 1);
        // Depends on the load-more row being a LinearLayout whose second child holds the status
        // text.
        return ((TextView) ((LinearLayout) holder.itemView).getChildAt(1)).getText().toString();
    }

    private static View placeholder(Paged screen) {
        // The adapter wraps the empty view in a FrameLayout, so that frame's first child is the
        // placeholder that was set.
        return ((FrameLayout) screen.getAdapter().getEmptyView()).getChildAt(0);
    }

    private static void pagesThrough(Paged screen) {
        // first page: refresh started by the screen, loading placeholder shown
        assertEquals(1, screen.requests());
        assertEquals(1, screen.page());
        assertTrue(screen.getSwipeRefreshLayout().isRefreshing());
        assertSame(screen.loading(), placeholder(screen));
        // The loading placeholder's button starts one more request and shows a toast.
        screen.loading().getBtn().performClick();
        assertEquals("正在重新加载...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, screen.requests());
        screen.setData(rows("a", 20));
        idle();
        assertFalse(screen.getSwipeRefreshLayout().isRefreshing());
        assertEquals(20, screen.getAdapter().getData().size());

        // load more: page 2 is asked for and appended
        scrollToEnd(screen);
        assertEquals(3, screen.requests());
        assertEquals(2, screen.page());
        assertTrue(screen.getAdapter().isLoading());
        // A maximum of 3 pages keeps paging open; the 20 new rows follow the first 20, starting at
        // index 20.
        screen.setPageData(rows("b", 20), 3);
        assertEquals(40, screen.getAdapter().getData().size());
        assertEquals("b0", screen.getAdapter().getData().get(20));

        // a failed load-more steps the page back and keeps the rows; tapping the row retries
        scrollToEnd(screen);
        assertEquals(3, screen.page());
        // false means the list is not empty, so the failure goes to the load-more row instead of a
        // placeholder, and the page steps back from 3 to 2.
        screen.showLoadError(false);
        assertEquals(2, screen.page());
        assertFalse(screen.getAdapter().isLoading());
        assertEquals(40, screen.getAdapter().getData().size());
        idle();
        assertEquals("加载失败，点击重试", loadMoreText(screen));
        // Position 40 is the load-more row after 40 data rows; tapping it retries page 3.
        screen.getRecyclerView().findViewHolderForAdapterPosition(40).itemView.performClick();
        idle();
        idle();
        assertEquals(3, screen.page());
        screen.setPageData(rows("c", 20), 3);
        assertEquals(60, screen.getAdapter().getData().size());

        // past the last page the reply is dropped and paging ends
        scrollToEnd(screen);
        // Page 4 is above the maximum of 3, so the next reply is ignored.
        assertEquals(4, screen.page());
        int asked = screen.requests();
        screen.setPageData(rows("d", 20), 3);
        assertEquals(60, screen.getAdapter().getData().size());
        scrollToEnd(screen);
        assertEquals("没有更多了", loadMoreText(screen));
        // Once paging has ended, reaching the bottom again asks for nothing.
        assertEquals(asked, screen.requests());

        // a refresh that comes back empty shows the empty placeholder
        screen.onRefresh();
        // A refresh resets the page to 1.
        assertEquals(1, screen.page());
        assertTrue(screen.getSwipeRefreshLayout().isRefreshing());
        // Null data is handled as an empty result.
        screen.setData(null);
        assertEquals(0, screen.getAdapter().getData().size());
        assertSame(screen.empty(), placeholder(screen));

        // a failed refresh on the empty list shows the error view; its button refreshes again
        screen.onRefresh();
        // true means the result counts as empty, so the error placeholder replaces the list.
        screen.showLoadError(true);
        assertFalse(screen.getSwipeRefreshLayout().isRefreshing());
        assertSame(screen.error(), placeholder(screen));
        asked = screen.requests();
        ShadowToast.reset();
        screen.error().getBtn().performClick();
        assertEquals(asked + 1, screen.requests());
        assertEquals("正在重新加载...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingActivityLoadsPages() {
        pagesThrough(Robolectric.buildActivity(PagedActivity.class).setup().get());
    }

    @Test
    public void pagingPresenterActivityLoadsPagesAndHoldsItsPresenter() {
        // setup runs create through resume, and the presenter is already in place once it returns.
        ActivityController<PagedPresenterActivity> controller = Robolectric.buildActivity(PagedPresenterActivity.class).setup();
        ListPresenter presenter = controller.get().presenter;
        assertSame(controller.get(), presenter.view());
        pagesThrough(controller.get());
        // Taken through pause and stop to destroy, in the order the system uses, before the detach
        // is checked.
        controller.pause().stop().destroy();
        assertNull(presenter.view());
    }
}
