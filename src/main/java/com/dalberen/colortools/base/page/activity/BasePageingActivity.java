/*
 * Abstract list screen for paged data in a BaseQuickAdapter, with an optional SwipeRefreshLayout.
 * A subclass calls setupRecycler once. That call resets pageIndex, builds the placeholder views,
 * attaches the adapter with the loading view and hooks up load-more and pull-to-refresh. Refresh
 * and the placeholders' retry buttons call onRefresh, which resets pageIndex and calls
 * requestData; reaching the list end calls requestLoadMore. Results come back through setData or
 * setPageData, and failures through showLoadError. All three stop the refresh animation and settle
 * the adapter's load-more state.
 */
package com.dalberen.colortools.base.page.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseActivity;
import com.dalberen.colortools.base.page.widget.empty.RecyclerEmptyView;
import com.dalberen.colortools.base.page.widget.empty.RecyclerErrorView;
import com.dalberen.colortools.base.page.widget.empty.RecyclerLoadingView;

import core.common.app.mvp.page.PageHelper;
import app.util.ToastUtil;

import java.util.List;

/**
 * @param <T> 数据实体的类型
 */
public abstract class BasePageingActivity<T> extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,          //swipeRefreshLayout 刷新
        BaseQuickAdapter.RequestLoadMoreListener {     //加载更多
    /**
     * This class only resets it to getStartPage() and steps it back after a failed load-more; it
     * never increments it.
     */
    public int pageIndex;         //记录当前页码
    /**
     * The three placeholders are null until setupRecycler has run.
     */
    public RecyclerLoadingView loadingView;
    public RecyclerEmptyView emptyView;
    public RecyclerErrorView errorView;
    
    //抽象函数
    public abstract RecyclerView getRecyclerView();  //获取recycler
    public abstract BaseQuickAdapter getAdapter();
    public abstract SwipeRefreshLayout getSwipeRefreshLayout();  //获取刷新组件
    public abstract void requestData();             //开始刷新
    public abstract void requestLoadMore();
    
    /**
     * 子类覆盖
     */
    public int getStartPage() { //起始页码
        // onRefresh and setupRecycler both reset pageIndex to this value.
        return 1;
    }
    /**
     * 子类覆盖
     */
    public PageHelper createPageHelper() {
        // Called each time a PageHelper is needed; setupRecycler only reads isLoadMoreEnabled from
        // it.
        return new PageHelper();
    }
    /**
     * 初始化站位图
     */
    private void initPlaceholderViews() {
        emptyView = new RecyclerEmptyView(this);
        loadingView = new RecyclerLoadingView(this);
        // The retry buttons on both the loading and the error placeholders start a full refresh
        // from the start page.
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
    /**
     * 初始化刷新
     */
    public void setupRecycler(RecyclerView.LayoutManager layoutManager) {
        // Must run before any data or error arrives, because setPageData and showLoadError use the
        // placeholders created here.
        pageIndex = getStartPage();  // 页面进度
        initPlaceholderViews();
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(getAdapter());
        // The loading placeholder shows until the first setPageData or showLoadError replaces it.
        getAdapter().setEmptyView(loadingView); // 初始化进度
        if (createPageHelper().isLoadMoreEnabled()) {
            getAdapter().setOnLoadMoreListener(this, getRecyclerView());
        }
        if (getSwipeRefreshLayout() != null) { //初始化下拉刷新
            getSwipeRefreshLayout().setColorSchemeResources(R.color.colorAccent);
            getSwipeRefreshLayout().setOnRefreshListener(this);
        }
    }
    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Re-enables load-more before asking the subclass for the next page.
        getAdapter().setEnableLoadMore(true);
        requestLoadMore();
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        pageIndex = getStartPage();
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(true);  // 开始刷新
        }
        requestData();
    }
    /**
     * 请求失败
     * @param isEmptyResult 结果为空
     */
    public void showLoadError(boolean isEmptyResult) {
        if ((getSwipeRefreshLayout() != null) && getSwipeRefreshLayout().isRefreshing()) { //显示刷新完成
            getSwipeRefreshLayout().setRefreshing(false);    //刷新完成
        }
        if (getAdapter() != null) {
            // isLoading marks a load-more in progress, as opposed to a refresh or the first load.
            if (getAdapter().isLoading()) {
                getAdapter().loadMoreFail();
                // Steps the page back after a failed load-more, for example from 3 to 2.
                pageIndex--;   //页数减一，因为没加载到数据
            }
        }
        // The error placeholder replaces the list only when the result is flagged empty and no
        // rows exist. Otherwise the rows stay and the cast relies on BaseQuickAdapter wrapping its
        // empty view in a FrameLayout.
        if (isEmptyResult && getAdapter().getData().size() == 0) { //显示错误站位图
            getAdapter().setEmptyView(errorView);
            getAdapter().setNewData(null);
        } else {
            ((FrameLayout)getAdapter().getEmptyView()).removeAllViews();   //清空站位图
        }
    }
    /**
     * 设置新数据
     */
    public void setData(List<T> data){
        // -1 means no page limit, so the maxPageNum check in setPageData never ends loading.
        setPageData(data, -1);   //-1 表示不限制最大页数
    }
    /**
     * 有新的数据加进来，加载完整
     */
    public void setPageData(List<T> data, int maxPageNum) {
        if ((getSwipeRefreshLayout() != null) && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);    //这个是下拉刷新的滚动动画
        }
        // A load-more response appends rows, while any other response replaces the whole list.
        if ((getAdapter() != null) && getAdapter().isLoading()) {
            if (data == null || data.size() == 0) {
                getAdapter().loadMoreEnd();
            } else {
                // Example: with maxPageNum 5 and pageIndex 6, loading ends and this data is not
                // added.
                if ((maxPageNum != -1) &&
                        (pageIndex > maxPageNum)) {    //已经加载到最后一页
                    getAdapter().loadMoreEnd();
                } else {
                    getAdapter().addData(data);
                    getAdapter().loadMoreComplete();
                }
            }
        } else {
            if (data == null || data.size() == 0) {   //返回空数据
                // An empty refresh clears the rows and shows the empty placeholder instead of the
                // loading one.
                getAdapter().setNewData(null);
                getAdapter().setEmptyView(emptyView);
            } else {
                getAdapter().setNewData(data);
                try {
                    // Turns load-more off when the first page does not fill the screen; any
                    // exception is only printed.
                    getAdapter().disableLoadMoreIfNotFullPage(); //初始化
                } catch (Exception e) {
                    e.printStackTrace();
                    new Exception("initRecycler() 没初始化！！！");
                }
            }
        }
    }
}
