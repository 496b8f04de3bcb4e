/*
 * Shows the device's photo albums as a two-column photo grid, with a drop-down album list in the
 * title bar. When the fragment becomes visible it asks for the storage permission group, then has
 * the AlbumModel singleton query albums. The model's callback is moved to the UI thread, where the
 * loading panel is hidden and the grid and album list are built for the first album. Picking an
 * album refills the photos list in place, updates the title and hides the list with a fade, and
 * tapping a photo opens ColorSelectionXYActivity with it. Empty, loading and permission panels are
 * shown by toggling their visibility.
 */
package com.dalberen.colortools.ui.index_photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseFragment;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.dalberen.colortools.base.page.widget.empty.RecyclerLoadingView;
import com.dalberen.colortools.been.album.AlbumModel;
import com.dalberen.colortools.been.album.entity.AlbumItem;
import com.dalberen.colortools.been.album.entity.Photo;
import com.dalberen.colortools.ui.color_selection_xy.ColorSelectionXYActivity;
import com.dalberen.colortools.ui.main.MainActivity;
import com.dalberen.colortools.widget.PressedImageView;
import com.dalberen.colortools.widget.PressedTextView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import app.config.LoadAnimation;
import core.common.app.mvp.base.component.ActivityStack;

import app.util.AppLog;
import app.util.ToastUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片相册选择器主界面
 * Fragment
 */
public class IndexPhotoFragment extends BaseFragment implements AlbumItemsAdapter.AlbumItemSelectListener {

    private static final String TAG = "IndexPhotoFragment";

    /**
     * Creates the fragment with an empty arguments bundle; none of its arguments are read here.
     */
    public static IndexPhotoFragment newInstance() {
        Bundle arguments = new Bundle();
        IndexPhotoFragment fragment = new IndexPhotoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @BindView(R.id.rl_permissions)
    public RelativeLayout rlPermissions;
    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;
    @BindView(R.id.rl_empty)
    public RelativeLayout rlEmpty;

    @BindView(R.id.tv_setting)
    public TextView tvSetting; // 打开权限设置

    // 标题栏
    @BindView(R.id.rl_topbar)
    public RelativeLayout rlTopBar;

    @BindView(R.id.tv_album_items)
    public PressedTextView tvAlbumItems; // 标题

    @BindView(R.id.iv_album_items)
    public PressedImageView ivAlbumItems; // 专辑项的指示箭头

    // 专辑列表及窗口
    @BindView(R.id.root_view_album_items)
    public LinearLayout rootViewAlbumItems; // 窗口，播放播放结束动画
    @BindView(R.id.rv_album_items)
    public GlideRecyclerView rvAlbumItems;

    // 照片
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;
    @BindView(R.id.rv_photos)
    public RecyclerView rvPhotos;

    private PhotosAdapter photosAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Backing list for the photo grid; it is cleared and refilled in place when the album changes,
     * never replaced.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    private ArrayList<AlbumItem> albumItems = new ArrayList<>();
    private AlbumItemsAdapter albumItemsAdapter;

    /**
     * Null until queryAlbums first runs; other methods treat non-null as a query having been
     * started.
     */
    private AlbumModel albumModel;

    /**
     * Set when the first permission request is made, so a later visibility reported as onResume
     * does not ask again.
     */
    private boolean permissionRequested = false;

    private AnimatorSet hideAnimatorSet;
    private AnimatorSet showAnimatorSet;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // If storage access is already granted, the query starts as soon as the view is set up;
        // otherwise onUserVisible asks for it.
        if (XXPermissions.isGranted(getContext(), Permission.Group.STORAGE)) {
            queryAlbums();
        }
    }

    /**
     * 正常状态（获取专辑之后才显示当前这个）
     */
    private void setupContent() {
        // Shadows the field and reads the model's list directly for the empty check and the title.
        ArrayList<AlbumItem> albumItems = this.albumModel.getAlbumItems();
        if (albumItems.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvAlbumItems.setText(albumItems.get(0).name);
        setupAlbumItemsList();
        //下拉刷新
        swipe.setColorSchemeResources(R.color.colorAccent);
        // Pulling to refresh runs the whole query again, which rebuilds both adapters through
        // setupContent.
        swipe.setOnRefreshListener(() -> queryAlbums());
        if (swipe != null && swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        RecyclerLoadingView emptyView = new RecyclerLoadingView(getContext());
        emptyView.setmOnBtnClickListener(new RecyclerLoadingView.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                photosAdapter.setNewData(photos);
            }
        });

        // Album 0 is shown first, matching the title set above and the album adapter's initial
        // selected row.
        this.photos.clear();
        this.photos.addAll(albumModel.getCurrAlbumItemPhotos(0));
        if (this.photos.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // The photo callback and the item click both open the color screen for the tapped photo,
        // passing 1 and 0 respectively as the last argument.
        photosAdapter = new PhotosAdapter(this.photos, (position, swatch, swatchPosition) -> {
            Photo photo = this.photos.get(position);
            ColorSelectionXYActivity.invoke(getActivity(),photo,1);
        });
        photosAdapter.openLoadAnimation(new LoadAnimation());
        photosAdapter.isFirstOnly(false);

        photosAdapter.setEmptyView(emptyView);
        photosAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 进入色卡提取界面
            Photo photo = this.photos.get(position);
            ColorSelectionXYActivity.invoke(getActivity(), photo,0);

        });
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvPhotos.setLayoutManager(gridLayoutManager);
        rvPhotos.setAdapter(photosAdapter);

    }

    private void setupAlbumItemsList() {
        this.albumItems.clear();
        this.albumItems.addAll(this.albumModel.getAlbumItems());

        // Starts with row 0 selected, in step with the first album that setupContent shows.
        albumItemsAdapter = new AlbumItemsAdapter(getContext(), this.albumItems, 0, this);
        rvAlbumItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAlbumItems.setAdapter(albumItemsAdapter);
    }

    private int selectedAlbumIndex = 0;

    /**
     * Needs photosAdapter to have been created by setupContent. Scrolling to position 0 keeps the
     * grid from opening partway through the new album.
     */
    private void loadAlbumPhotos(int index) {
        selectedAlbumIndex = index;
        this.photos.clear();
        this.photos.addAll(this.albumModel.getCurrAlbumItemPhotos(index));

        photosAdapter.notifyDataSetChanged();
        rvPhotos.scrollToPosition(0);
    }

    //点击图片集合
    @Override
    public void onItemSelected(int position, int offsetPosition) {
        // 加载对应的专辑照片
        loadAlbumPhotos(offsetPosition);
        // 隐藏专辑列表
        toggleAlbumList(false);
        // 修改标题栏。 更改顶部标题
        tvAlbumItems.setText(this.albumModel.getAlbumItems().get(offsetPosition).name);
    }

    @Override
    public void onUserInvisible(String why) {
        super.onUserInvisible(why);
        AppLog.log(TAG, "onInvisible：不可见：" + why);
    }

    /**
     * Starts the permission flow only while no query exists. After the first request, a visibility
     * reported as onResume is ignored, so a resume does not prompt again; any other reason
     * requests again.
     */
    @Override
    public void onUserVisible(String why) {
        super.onUserVisible(why);
        AppLog.log(TAG, "onVisible：可见：" + why);
        if (albumModel != null) {
            return;
        }
        if (permissionRequested && why.equals("onResume")) {
            return;
        }
        permissionRequested = true;
        requestPermissions();
    }

    /**
     * When the permission is granted it queries at once. Otherwise the permission panel is shown
     * during the request, and a denial leaves it shown.
     */
    private void requestPermissions() {
        AppLog.log(TAG, "applyPermissions：");
        if (XXPermissions.isGranted(getContext(), Permission.Group.STORAGE)) {
            queryAlbums();
        } else {
            rlPermissions.setVisibility(View.VISIBLE);
            // 申请权限
            XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(@NotNull List<String> permissions, boolean all) {
                    queryAlbums();
                }

                @Override
                public void onDenied(@NotNull List<String> permissions, boolean never) {
                    showPermissionDenied();
                }
            });
        }

    }

    /**
     * 查询相册
     */
    public void queryAlbums() {
        // Returns early once the fragment has been detached and has no context.
        if (getContext() == null) {
            return;
        }
        rlPermissions.setVisibility(View.GONE);

        // UI work is posted with runOnUiThread, so the callback may arrive on any thread. It
        // returns early if the fragment has lost its activity by then.
        AlbumModel.CallBack albumWorkedCallBack = new AlbumModel.CallBack() {
            @Override
            public void onAlbumWorkedCallBack() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏加载页面
                        rlLoading.setVisibility(View.GONE);
                        AppLog.log(TAG, "查询结束：loadingDialog.dismiss();");
                        setupContent();
                    }
                });

            }
        };
        rlLoading.setVisibility(View.VISIBLE);
        AppLog.log(TAG, "开始查询：loadingDialog.show();");

        // Keeps the model reference before querying so that onDestroy can stop a query that is
        // still running.
        albumModel = AlbumModel.getInstance();
        albumModel.query(getContext(), albumWorkedCallBack);
    }

    public void showPermissionDenied() {
        rlPermissions.setVisibility(View.VISIBLE);
        AppLog.log(TAG, "相册无权限");
    }

    @Override
    public void onDestroy() {
        // Null means no query was ever started, so there is nothing to stop.
        if (albumModel != null) {
            albumModel.stopQuery();
        }
        super.onDestroy();
        AppLog.log(TAG, "onDestroy：2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.log(TAG, "onDestroyView：1");

    }


    @OnClick({
            R.id.tv_setting,
            R.id.iv_menu_camera,
            R.id.root_view_album_items,
            R.id.tv_album_items,
            R.id.iv_album_items
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                // Opens the permission settings page for the read-storage permission.
                XXPermissions.startPermissionActivity(getContext(), Permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.iv_menu_camera:
                // 启动摄像头
                MainActivity activity = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
                activity.launchCamera();
                break;
            case R.id.tv_album_items:
            case R.id.iv_album_items:
                // With no query started there is no album list to show.
                if (albumModel==null){
                    ToastUtil.showText("专辑列表空");
                    return;
                }
                // Opens the list when it is GONE and closes it in any other state.
                toggleAlbumList(View.GONE == rootViewAlbumItems.getVisibility());
                break;
            case R.id.root_view_album_items:
                //其他地方隐藏了
                toggleAlbumList(false);
                break;
        }
    }

    // 切换专辑显示窗口
    public void toggleAlbumList(boolean show) {
        // Animators are built on first use because they read the title bar's bottom edge, which is
        // 0 until layout has run. That value is then fixed for the life of the animators.
        if (showAnimatorSet == null) {
            initAnimators();
        }

        if (show) {
            // Made visible before the fade-in so the animation can be seen; the hide path sets
            // GONE only when its animation ends.
            rootViewAlbumItems.setVisibility(View.VISIBLE);
            showAnimatorSet.start();
        } else {
            hideAnimatorSet.start();
        }



    }

    private void initAnimators() {
        createHideAnimation();
        createShowAnimation();
    }

    private void createHideAnimation() {
        // Slides the list from a quarter of the title bar's bottom back to 0; with integer
        // division, a bottom of 210 gives 52.
        ObjectAnimator translationOutAnimator = ObjectAnimator.ofFloat(rvAlbumItems,
                "translationY",
                rlTopBar.getBottom() / 4, 0);

        ObjectAnimator alphaOutAnimator = ObjectAnimator.ofFloat(rootViewAlbumItems,
                "alpha",
                1, 0);

        // Only the slide is shortened to 200 ms while the fade keeps the animator default, and the
        // set's end listener runs once both have finished.
        translationOutAnimator.setDuration(200);
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rootViewAlbumItems.setVisibility(View.GONE);
            }
        });
        hideAnimatorSet.setInterpolator(new AccelerateInterpolator());
        hideAnimatorSet.play(translationOutAnimator).with(alphaOutAnimator);

    }

    private void createShowAnimation() {
        // Reverse of the hide slide, from 0 to a quarter of the title bar's bottom, so the list
        // rests pushed down by that amount while shown.
        ObjectAnimator translationInAnimator = ObjectAnimator.ofFloat(rvAlbumItems,
                "translationY",
                0, rlTopBar.getBottom() / 4);

        ObjectAnimator alphaInAnimator = ObjectAnimator.ofFloat(rootViewAlbumItems,
                "alpha",
                0, 1);

        translationInAnimator.setDuration(300);

        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimatorSet.play(translationInAnimator).with(alphaInAnimator);
    }
}
