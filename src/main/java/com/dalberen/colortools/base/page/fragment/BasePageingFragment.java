package com.dalberen.colortools.base.page.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseFragment;
import com.dalberen.colortools.base.page.widget.empty.RecyclerEmptyView;
import com.dalberen.colortools.base.page.widget.empty.RecyclerLoadingView;

import core.common.app.mvp.page.PageHelper;
import app.util.ToastUtil;

import java.util.List;

/**
 * 列表 fragment 的父类，与 BasePageingActivity 相同的流程：setLayoutManager 初始化列表，
 * onRefresh / 加载更多都调用 loadData，结果交给 setData。
 * @param <T> 数据实体的类型
 */
public abstract class BasePageingFragment<T> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,          //swipeRefreshLayout 刷新
        BaseQuickAdapter.RequestLoadMoreListener {     //加载更多
    public static final int START_PAGE = 1;
    /**
     * Reset to START_PAGE by setLayoutManager and onRefresh, raised by one before a load-more
     * calls loadData.
     */
    public int pageIndex = START_PAGE;
    public RecyclerLoadingView loadingView;
    public RecyclerEmptyView emptyView;
    /**
     * Set by the first onRefresh. A page whose initView does not refresh is loaded the first time
     * it becomes visible.
     */
    private boolean loadStarted;

    //抽象函数
    public abstract RecyclerView getRecyclerView();
    public abstract SwipeRefreshLayout getSwipeRefreshLayout();  //null 表示没有下拉刷新
    /**
     * Called many times, so it must return the same adapter every time.
     */
    public abstract BaseQuickAdapter createAdapter();
    /**
     * Loads page pageIndex and hands the result to setData.
     */
    public abstract void loadData();

    /**
     * 子类覆盖
     */
    public PageHelper createPageHelper() {
        return new PageHelper();
    }

    /**
     * 子类覆盖：a fresh load returned no rows and the empty view is now shown.
     */
    public void onDataEmpty() {
    }

    /**
     * 子类覆盖：a load (refresh or load-more) has finished.
     */
    public void onPagingStop() {
    }

    /**
     * 子类覆盖
     */
    public void search(String query) {
    }

    /**
     * 初始化站位图
     */
    private void initPlaceholderViews() {
        emptyView = new RecyclerEmptyView(getContext());
        loadingView = new RecyclerLoadingView(getContext());
        loadingView.setmOnBtnClickListener(new RecyclerLoadingView.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                ToastUtil.showText("正在重新加载...");
                onRefresh();
            }
        });
    }

    /**
     * 初始化列表：layout manager, adapter, loading placeholder, load-more and pull-to-refresh.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        pageIndex = START_PAGE;
        initPlaceholderViews();
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(createAdapter());
        // The loading view stays until the first setData replaces it.
        createAdapter().setEmptyView(loadingView);
        // createPageHelper() is read once, here.
        if (createPageHelper().isLoadMoreEnabled()) {
            createAdapter().setOnLoadMoreListener(this, getRecyclerView());
        }
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setColorSchemeResources(R.color.colorAccent);
            getSwipeRefreshLayout().setOnRefreshListener(this);
        }
    }

    @Override
    public void onUserVisible(String tag) {
        super.onUserVisible(tag);
        if (!loadStarted && getRecyclerView() != null && getRecyclerView().getAdapter() != null) {
            onRefresh();
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        createAdapter().setEnableLoadMore(true);
        pageIndex++;
        loadData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadStarted = true;
        pageIndex = START_PAGE;
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(true);
        }
        loadData();
    }

    private void stopRefreshing() {
        if ((getSwipeRefreshLayout() != null) && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * A load-more reply is appended (an empty one ends load-more); any other reply replaces the
     * list, and an empty one shows the empty view.
     */
    public void setData(List<T> data) {
        stopRefreshing();
        BaseQuickAdapter adapter = createAdapter();
        if (adapter.isLoading()) {
            if (data == null || data.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(data);
                adapter.loadMoreComplete();
            }
        } else {
            if (data == null || data.size() == 0) {   //返回空数据
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
                onDataEmpty();
            } else {
                adapter.setNewData(data);
                try {
                    // Hides the load-more footer when the first page does not fill the list.
                    adapter.disableLoadMoreIfNotFullPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        onPagingStop();
    }
}
