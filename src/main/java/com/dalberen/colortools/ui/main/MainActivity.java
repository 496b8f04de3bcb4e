/*
 * Hosts the four main pages in a ViewPager under a bottom bar of four text tabs, and runs the
 * camera flow that ends on ColorSelectionXYActivity. Page index is the shared key: the fragments
 * list, the tabs array and the click switch all use the order palette, photo, tools, setting.
 * Child pages call showAirNav and hideAirNav to slide the bar in and out. For a photo,
 * launchCamera passes the permission check before startCapture, which stores cameraUri or
 * cameraFile. onActivityResult reads that field back, builds a Photo on a worker thread, and
 * openPhoto returns to the main thread to open it.
 */
package com.dalberen.colortools.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberen.colortools.R;
import com.dalberen.colortools.adapter.BaseViewPagerAdapter;
import com.dalberen.colortools.base.mvp.base.BaseActivity;
import com.dalberen.colortools.been.album.AlbumModel;
import com.dalberen.colortools.been.album.entity.Photo;
import com.dalberen.colortools.ui.color_selection_xy.ColorSelectionXYActivity;
import com.dalberen.colortools.ui.index_palette.IndexPaletteFragment;
import com.dalberen.colortools.ui.index_photo.IndexPhotoFragment;
import com.dalberen.colortools.ui.index_setting.IndexSettingFragment;
import com.dalberen.colortools.ui.index_tools.IndexToolsFragment;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import app.common.core.album.media.provider.FileProviderUtils;
import app.common.core.album.media.store.MediaStoreUtils;
import app.common.core.album.media.store.PathUtils;
import app.config.AppConfig;
import app.util.AppLog;
import app.util.CameraUtils;
import app.util.ToastUtil;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 主页：调色板、照片、工具、设置四个页面，底部导航栏切换
 */
public class MainActivity extends BaseActivity {

    /**
     * Request code tying startCapture to onActivityResult; results carrying any other code are
     * ignored there.
     */
    public static final int RESULT_LOAD_CAMERA = 1002;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.ll_nav)
    public LinearLayout llNav;
    @BindView(R.id.tv_tab_palette)
    public TextView tvTabPalette;
    @BindView(R.id.tv_tab_photo)
    public TextView tvTabPhoto;
    @BindView(R.id.tv_tab_tools)
    public TextView tvTabTools;
    @BindView(R.id.tv_tab_setting)
    public TextView tvTabSetting;

    /**
     * Filled once by setupPages; its order fixes each page's index.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Same order as fragments, so tabs[i] labels page i and selectTab can color the tabs by index.
     */
    private TextView[] tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Runs after the bound fields are set, so the array holds the real views. It must be built
        // before setupPages because selectTab(0) reads it.
        tabs = new TextView[]{tvTabPalette, tvTabPhoto, tvTabTools, tvTabSetting};
        setupPages();
    }

    private void setupPages() {
        // One title per fragment below, in the same order.
        String[] titles = {"调色板", "照片", "工具", "设置"};
        fragments.add(IndexPaletteFragment.newInstance());
        fragments.add(IndexPhotoFragment.newInstance());
        fragments.add(IndexToolsFragment.newInstance());
        fragments.add(IndexSettingFragment.newInstance());

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // Keeps every page's view alive: BaseFragment runs initView again on a recreated view.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(adapter);
        // The listener fires for swipes and for setCurrentItem alike, so tab colors follow both
        // paths.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // A page may have been left with the bar hidden.
                showAirNav();
            }
        });
        // Colors the first tab directly; the listener is relied on only for later page changes.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Accent color for the selected index and the default text color for the rest;
            // position 2, for example, highlights only tvTabTools.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.colorAccent : R.color.app_text_424242));
        }
    }

    @OnClick({R.id.tv_tab_palette, R.id.tv_tab_photo, R.id.tv_tab_tools, R.id.tv_tab_setting})
    public void onViewClicked(View view) {
        // Jumps without the scroll animation; the page-change listener then recolors the tabs and
        // shows the bar.
        switch (view.getId()) {
            case R.id.tv_tab_palette:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_tab_photo:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_tab_tools:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tv_tab_setting:
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    /**
     * 显示底部导航栏（列表向上滚动时）
     */
    public void showAirNav() {
        // Returning early when the bar is already visible keeps the slide-in from replaying on
        // every scroll event.
        if (llNav.getVisibility() == View.VISIBLE) {
            return;
        }
        llNav.setVisibility(View.VISIBLE);
        llNav.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in));
    }

    /**
     * 隐藏底部导航栏（列表向下滚动时）
     */
    public void hideAirNav() {
        // An already hidden bar has nothing to animate, so repeated calls do nothing.
        if (llNav.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view that is gone but still animating is drawn until the animation ends.
        llNav.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out));
        llNav.setVisibility(View.GONE);
    }

    /**
     * 检查权限后启动相机，拍照后打开坐标选色页面
     */
    public void launchCamera() {
        String[] permissions = AppConfig.permissions;
        // When every permission is already granted, capture starts at once; the isCameraAvailable
        // check runs only on the path after a request.
        if (XXPermissions.isGranted(this, permissions)) {
            startCapture(RESULT_LOAD_CAMERA);
        } else {
            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NotNull List<String> permissions, boolean all) {
                            if (CameraUtils.isCameraAvailable()) {
                                startCapture(RESULT_LOAD_CAMERA);
                            } else {
                                ToastUtil.showText("相机不可用");
                            }
                        }

                        @Override
                        public void onDenied(@NotNull List<String> permissions, boolean never) {
                            // On denial a dialog appears that back or outside taps cannot dismiss.
                            // Its positive button opens the system permission page, and the
                            // negative one only closes the dialog.
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("权限申请")
                                    .setMessage("需要开启相机和存储权限才可读取颜色坐标")
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Passes on the permission list that onDenied
                                            // received.
                                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    });
        }
    }

    /**
     * 相机启动相关，适配Android Q
     */
    private Uri cameraUri = null;
    /**
     * File the camera writes into on versions other than Q. It is set before launch so
     * onActivityResult can find it, and it is replaced by the renamed file afterwards.
     */
    private File cameraFile;

    private void startCapture(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Goes ahead when some app handles the capture intent or the device reports any camera;
        // otherwise a toast is shown and nothing launches.
        if (intent.resolveActivity(getPackageManager()) != null
                || getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            //Android Q 直接使用 Uri，其他版本由文件生成 Uri
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // Only API level 29 exactly takes this branch; both lower and higher levels use
                // the file path below.
                cameraUri = CameraUtils.createCameraUri(this);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // Read and write grants let the camera app use the Uri it is handed.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, requestCode);
            } else {
                File photoFile = CameraUtils.createCameraFile(this);
                // Stored even when null, so a later result finds no file and reports it.
                cameraFile = photoFile;
                if (photoFile != null && photoFile.isFile()) {
                    // The file is shared as a content Uri through FileProviderUtils, with the same
                    // read and write grants as the Q branch.
                    Uri uri = FileProviderUtils.getUriForFile(this, photoFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, requestCode);
                } else {
                    Toast.makeText(getApplicationContext(), "图片错误", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "无法启动相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and unrelated requests end here.
        if (requestCode != RESULT_LOAD_CAMERA || resultCode != RESULT_OK) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // Building the Photo touches storage, so it runs off the main thread; openPhoto hands
            // the result back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reads the Uri stored by startCapture. A null Photo is only logged, and the
                    // screen stays put.
                    Photo photo = CameraUtils.createPhotoForQ(MainActivity.this, cameraUri);
                    if (photo == null) {
                        AppLog.logError("onCameraResultForQ() -》photo = null");
                        return;
                    }
                    openPhoto(photo);
                }
            }).start();
        } else {
            // Checked on the main thread so the toast can be shown directly.
            if (cameraFile == null || !cameraFile.isFile()) {
                ToastUtil.showText("拍照保存的图片不存在");
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //重命名拍照保存的文件
                    String newFileName = String.format("IMG_%s.jpg",
                            new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date()));
                    // The new name sits in the same folder: IMG_, then the date as yyyyMMdd, an
                    // underscore and the time as HH_mm_ss.
                    File newFile = new File(cameraFile.getParentFile(), newFileName);
                    // The rename is skipped if that name is taken or the rename fails, so
                    // cameraFile names an existing file either way.
                    if (!newFile.exists() && cameraFile.renameTo(newFile)) {
                        cameraFile = newFile;
                    }

                    // 只读图片头，取宽高和类型
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the header is read, with no pixel decoding, which is enough to fill
                    // outMimeType for the Photo below.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(cameraFile.getAbsolutePath(), options);
                    // Adds the file to the media store before the Photo is built from it.
                    MediaStoreUtils.insertImage(MainActivity.this, cameraFile);
                    // Below, lastModified in milliseconds is divided by 1000 to give seconds; 1500
                    // ms becomes 1.
                    Uri uri = FileProviderUtils.getUriForFile(MainActivity.this, cameraFile);

                    //创建拍照图片对应的Photo对象；MediaConfig.isExifRequired 为 false，宽高和旋转不读
                    Photo photo = new Photo(cameraFile.getName(), uri, cameraFile.getAbsolutePath(),
                            cameraFile.lastModified() / 1000, 0, 0, 0, cameraFile.length(),
                            PathUtils.getBucketName(cameraFile.getAbsolutePath()), options.outMimeType);
                    // Same hand-off as the Q path.
                    openPhoto(photo);
                }
            }).start();
        }
    }

    /**
     * 在主线程打开坐标选色页面
     */
    private void openPhoto(final Photo photo) {
        // Both callers run on worker threads, and starting an activity needs the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 坐标选色页面没有专辑模型时会直接关闭（照片页还没加载过时）
                AlbumModel.getInstance();
                ColorSelectionXYActivity.invoke(MainActivity.this, photo, 0);
            }
        });
    }
}
