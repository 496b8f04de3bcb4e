// Stand-in for BRVAH 2.x (com.chad.library.adapter.base), which no registry serves.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.BaseAnimation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter binding each data row from a layout through convert(). Rows are followed by an optional
 * footer and a load-more row; with no data a non-empty empty view takes the list's only row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // view types of the fixed rows (item types of multi-item adapters are small numbers)
    private static final int LOADING_VIEW = 0x222;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    // states of the load-more row
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected int mLayoutResId;
    protected List<T> mData;

    private FrameLayout emptyLayout;
    private LinearLayout footerLayout;
    private RecyclerView recyclerView;

    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loading;
    private int loadMoreStatus = STATUS_DEFAULT;

    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private SpanSizeLookup spanSizeLookup;

    private BaseAnimation loadAnimation;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(@NonNull K helper, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // A position outside the data throws here; BRVAH's getItem returns null for it.
        return mData.get(position);
    }

    /** Replaces the list (null means empty) and resets the load-more state. */
    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loading = false;
            loadMoreStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        if (mData.size() == newData.size()) {
            notifyDataSetChanged();   // the empty view gives way to the rows
        } else {
            notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
        }
    }

    // ---- empty view and footer ----

    /** Puts the view into the empty container (a FrameLayout), replacing what it held. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** The empty container; it is shown only while the data is empty and it has a child. */
    public View getEmptyView() {
        return emptyLayout;
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        if (footerLayout.getChildCount() == 1 && getEmptyViewCount() == 0) {
            notifyItemInserted(mData.size());
        }
    }

    private int getEmptyViewCount() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreEnable = true;
        this.loading = false;
        this.loadMoreStatus = STATUS_DEFAULT;
        this.recyclerView = recyclerView;
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener != null && loadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewPosition() {
        return mData.size() + getFooterLayoutCount();
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            loadMoreStatus = STATUS_DEFAULT;
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /** True from the load-more request until loadMoreComplete, loadMoreEnd or loadMoreFail. */
    public boolean isLoading() {
        return loading;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /** No more pages: the row shows the end and asks no more. */
    public void loadMoreEnd() {
        setLoadMoreStatus(STATUS_END);
    }

    /** The row offers a retry; a click on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        loadMoreStatus = status;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * Drops the load-more row, then brings it back once laid out if the rows do not all fit on
     * screen. Needs the adapter to be on a RecyclerView.
     */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The cast to LinearLayoutManager makes a staggered grid throw in this stub, while BRVAH
        // also handles that manager.
        recyclerView.postDelayed(() -> {
            if (llm.findLastCompletelyVisibleItemPosition() + 1 != getItemCount()
                    || llm.findFirstCompletelyVisibleItemPosition() != 0) {
                setEnableLoadMore(true);
            }
        }, 50);
    }

    /** Binding the last row with load-more on asks the listener for the next page. */
    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1
                || loadMoreStatus != STATUS_DEFAULT) {
            return;
        }
        loadMoreStatus = STATUS_LOADING;
        if (!loading) {
            loading = true;
            // posted: the listener changes the data, which is not allowed while binding
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }

    private K createLoadMoreHolder(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setPadding((int) (8 * density), 0, 0, 0);
        layout.addView(text);
        layout.setOnClickListener(v -> {
            if (loadMoreStatus == STATUS_FAIL) {   // retry
                loadMoreStatus = STATUS_DEFAULT;
                notifyItemChanged(getLoadMoreViewPosition());
            }
        });
        return createBaseViewHolder(layout);
    }

    private void convertLoadMore(K holder) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        layout.getChildAt(0).setVisibility(loadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        String text = "";
        if (loadMoreStatus == STATUS_LOADING) {
            text = "正在加载...";
        } else if (loadMoreStatus == STATUS_FAIL) {
            text = "加载失败，点击重试";
        } else if (loadMoreStatus == STATUS_END) {
            text = "没有更多了";
        }
        ((TextView) layout.getChildAt(1)).setText(text);
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    // ---- animation ----

    /** Runs the animation's animators on each data row as it is shown. */
    public void openLoadAnimation(BaseAnimation animation) {
        this.loadAnimation = animation;
    }

    /** Every caller passes false: a row is animated each time it is shown. */
    public void isFirstOnly(boolean firstOnly) {
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return position - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    private static boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder;
        if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(detach(emptyLayout));
        } else if (viewType == FOOTER_VIEW) {
            holder = createBaseViewHolder(detach(footerLayout));
        } else if (viewType == LOADING_VIEW) {
            holder = createLoadMoreHolder(parent);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.adapter = this;
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always builds a plain BaseViewHolder, unlike BRVAH, which uses reflection to build the
        // adapter's own K subclass, so an adapter declaring a subclass of BaseViewHolder gets the
        // wrong holder type here.
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final K holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getLayoutPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getLayoutPosition();
                return position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        autoLoadMore(position);
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            convertLoadMore(holder);
        } else if (!isFixedViewType(type)) {
            convert(holder, getItem(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // empty view, footer and load-more row take a whole line
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFixedViewType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        if (loadAnimation == null || isFixedViewType(holder.getItemViewType())) {
            return;
        }
        for (Animator animator : loadAnimation.getAnimators(holder.itemView)) {
            // BRVAH sets its own duration and a linear interpolator on each animator before
            // starting it; this stub starts the animators as the animation returns them.
            animator.start();
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
