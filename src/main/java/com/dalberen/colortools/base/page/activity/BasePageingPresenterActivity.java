/*
 * Paged list activity with the same refresh and load-more flow as BasePageingActivity, plus a
 * typed presenter. onCreate creates and attaches the presenter before calling super.onCreate, so
 * it is ready when BaseActivity later calls initView. super.onCreate then makes its own factory
 * call for the separate mPresenter field. setupRecycler also turns off the RecyclerView's nested
 * scrolling. setData, setPageData and showLoadError decide whether a response appends a page,
 * replaces the list or shows a placeholder.
 */
package com.dalberen.colortools.base.page.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseActivity;
import com.dalberen.colortools.base.page.widget.empty.RecyclerEmptyView;
import com.dalberen.colortools.base.page.widget.empty.RecyclerErrorView;
import com.dalberen.colortools.base.page.widget.empty.RecyclerLoadingView;

import core.common.app.mvp.base.component.BasePresenter;
import core.common.app.mvp.base.factory.PresenterFactory;
import core.common.app.mvp.page.PageHelper;
import app.util.ToastUtil;

import java.util.List;

/**
 * 列表模块的父类，带有Presenter
 */
public abstract class BasePageingPresenterActivity<P extends BasePresenter, T> extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Filled before super.onCreate, so initView can use it, but views are not yet bound when
     * attachView runs.
     */
    public P presenter;
    /**
     * Reset to getStartPage() by setupRecycler and onRefresh, and decremented after a failed
     * load-more; nothing here increments it.
     */
    public int pageIndex;
    public RecyclerLoadingView loadingView;
    public RecyclerEmptyView emptyView;
    public RecyclerErrorView errorView;

    public abstract RecyclerView getRecyclerView();

    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    public abstract BaseQuickAdapter getAdapter();

    public abstract void requestData();

    public abstract void requestLoadMore();

    /**
     * 子类覆盖
     */
    public int getStartPage() {
        // Page number that refreshes start from.
        return 1;
    }

    /**
     * 子类覆盖
     */
    public PageHelper createPageHelper() {
        // setupRecycler asks it only whether load-more is enabled.
        return new PageHelper();
    }

    private void initPlaceholderViews() {
        emptyView = new RecyclerEmptyView(this);
        loadingView = new RecyclerLoadingView(this);
        // The retry buttons on the loading and error placeholders both restart from the first
        // page.
        loadingView.setmOnBtnClickListener(new RecyclerLoadingView.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                ToastUtil.showText("正在重新加载...");
                onRefresh();
            }
        });
        errorView = new RecyclerErrorView(this);
        errorView.setmOnBtnClickListener(new RecyclerErrorView.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                ToastUtil.showText("正在重新加载...");
                onRefresh();
            }
        });
    }

    public void setupRecycler(RecyclerView.LayoutManager layoutManager) {
        // Must run before any response arrives, since the placeholders used by setPageData and
        // showLoadError are created in this call.
        pageIndex = getStartPage();
        initPlaceholderViews();
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(getAdapter());
        // The loading placeholder shows until the first result or error replaces it.
        getAdapter().setEmptyView(loadingView);
        PageHelper pageHelper = createPageHelper();
        if (pageHelper.isLoadMoreEnabled()) {
            getAdapter().setOnLoadMoreListener(this, getRecyclerView());
        }
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setColorSchemeResources(R.color.colorAccent);
            getSwipeRefreshLayout().setOnRefreshListener(this);
        }
        // With nested scrolling off, the list does not pass scroll gestures to a nested-scrolling
        // parent.
        getRecyclerView().setNestedScrollingEnabled(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Unchecked cast; any failure is printed and leaves presenter null, which the checks
            // below and in onDestroy handle.
            presenter = (P) PresenterFactory.create(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
        // BaseActivity.onCreate then inflates the layout, binds the views and calls initView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detached before super, after which BaseActivity detaches its own mPresenter.
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is re-enabled before the subclass fetches the next page.
        getAdapter().setEnableLoadMore(true);
        requestLoadMore();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the start page and shows the spinner while requestData
        // runs.
        pageIndex = getStartPage();
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(true);
        }
        requestData();
    }

    /**
     * 请求失败
     */
    public void showLoadError(boolean isEmptyResult) {
        if ((getSwipeRefreshLayout() != null) && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
        if (getAdapter() != null && getAdapter().isLoading()) {
            // Marks the failed load-more on the adapter and steps pageIndex back one, for example
            // from 4 to 3.
            getAdapter().loadMoreFail();
            pageIndex--;
        }
        // Shows the error placeholder only for a flagged empty result with no rows; otherwise the
        // placeholder container is emptied and the existing rows stay.
        if (isEmptyResult && getAdapter().getData().size() == 0) {
            getAdapter().setEmptyView(errorView);
            getAdapter().setNewData(null);
        } else {
            ((FrameLayout) getAdapter().getEmptyView()).removeAllViews();
        }
    }

    public void setData(List<T> data) {
        // -1 turns off the maxPageNum check, so only an empty page ends loading.
        setPageData(data, -1);   //-1 表示不限制最大页数
    }

    /**
     * 设置分页数据
     * @param data 当前页的数据
     */
    public void setPageData(List<T> data, int maxPageNum) {
        if ((getSwipeRefreshLayout() != null) && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
        // isLoading separates a load-more reply, which appends rows, from a refresh or first load,
        // which replaces them.
        if ((getAdapter() != null) && getAdapter().isLoading()) {
            if (data == null || data.size() == 0) { //集合为空
                getAdapter().loadMoreEnd();
            } else {
                // 已经到最大页数
                if ((maxPageNum != -1) &&
                        (pageIndex > maxPageNum)) {
                    // Example: with maxPageNum 3 and pageIndex 4, loading ends and the page is
                    // dropped.
                    getAdapter().loadMoreEnd();
                } else {    //增加下一页的data
                    getAdapter().addData(data);
                    getAdapter().loadMoreComplete();
                }
            }
        } else {
            // An empty first load or refresh clears the rows and shows the empty placeholder.
            if (data == null || data.size() == 0) {
                getAdapter().setNewData(null);
                getAdapter().setEmptyView(emptyView);
            } else {
                // 分配数据
                getAdapter().setNewData(data);
                try {
                    // Turns load-more off when the first page does not fill the screen; exceptions
                    // are printed and ignored.
                    getAdapter().disableLoadMoreIfNotFullPage();
                } catch (Exception e) {
                    e.printStackTrace();
                    new Exception("initRecycler() 没初始化！！！");
                }
            }
        }
    }

}
