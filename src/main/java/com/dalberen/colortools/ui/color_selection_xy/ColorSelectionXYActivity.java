/*
 * Shows one photo with two tabs: a coordinate colour picker and a palette page, each hosted as a
 * fragment in a ViewPager kept in step with a segment tab bar. The tip text follows the selected
 * page. When the window gains focus, a PathView is laid over the image, and each colour it reads
 * is passed to the coordinate fragment's showColor. The gallery button swaps the image in place:
 * it rescales the image to 640 px wide, rebuilds the PathView and regenerates palettes. The camera
 * button captures a photo and reopens this activity with it on the first tab.
 */
package com.dalberen.colortools.ui.color_selection_xy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalberen.colortools.R;
import com.dalberen.colortools.adapter.BaseViewPagerAdapter;
import com.dalberen.colortools.base.mvp.base.BaseActivity;
import com.dalberen.colortools.been.album.AlbumModel;
import com.dalberen.colortools.been.album.entity.Photo;
import com.dalberen.colortools.widget.PressedImageView;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import app.config.AppConfig;
import app.common.core.album.media.store.MediaStoreUtils;
import app.common.core.album.media.store.PathUtils;
import core.common.app.image.loader.media.MediaConfig;
import app.common.core.album.media.provider.FileProviderUtils;
import app.util.AppLog;
import app.util.CameraUtils;
import app.util.ToastUtil;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 坐标选色
 */
public class ColorSelectionXYActivity extends BaseActivity {

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 1001;
    /**
     * Request code for a camera capture, passed to startCapture and matched again in
     * onActivityResult.
     */
    public static final int RESULT_LOAD_CAMERA = 1002;

    /**
     * Intent key for the Photo parcelable read back in readIntentExtras.
     */
    public static final String EXTRA_PHOTO_ITEM = "EXTRA_PHOTO_ITEM";
    /**
     * Intent key for the tab to open on; readIntentExtras falls back to 0 when it is absent.
     */
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Assigned directly by the generated ColorSelectionXYActivity_ViewBinding, which is why these
     * fields cannot be private.
     */
    @BindView(R.id.tablayout)
    public SegmentTabLayout tablayout;
    @BindView(R.id.view_pager)
    public ViewPager viewpager;
    @BindView(R.id.iv_back)
    public PressedImageView ivBack;
    @BindView(R.id.image_layout)
    public RelativeLayout imageLayout;
    @BindView(R.id.image_view)
    public ImageView imageView;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    private String[] tabTitles;

    /**
     * Page order matters: index 0 is xyFragment and index 1 is swatchFragment, matching tabTitles
     * and the cases in updateTip.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ColorSelectionXYFragment xyFragment;
    private ColorPaletteSwatchFragment swatchFragment;

    /**
     * The bitmap shown in imageView. It is replaced by a gallery pick and recycled in onDestroy.
     */
    private Bitmap sourceBitmap;
    private PathView pathView;
    /**
     * 0 means no PathView exists for the current photo; any other value is that PathView's child
     * index in imageLayout.
     */
    private int pathViewIndex = 0;

    /**
     * 启动坐标选色页面
     *
     * @param context : 上下文
     * @param image   : 待处理的Photo
     * @param index   : fragment 索引
     */
    public static void invoke(Activity context, Photo image, int index) {
        // CLEAR_TOP clears any activities stacked above an existing instance of this page in the
        // task.
        Intent intentHandle = new Intent(context, ColorSelectionXYActivity.class);
        intentHandle.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentHandle.putExtra(EXTRA_PHOTO_ITEM, image);
        intentHandle.putExtra(EXTRA_POSITION, index);
        context.startActivity(intentHandle);
        // Uses the same slide animation that finish and startActivityForResult apply.
        context.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish() so that it replaces the default exit
        // animation.
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    /**
     * Read from the intent, then replaced by a camera result just before this page is re-invoked.
     */
    private Photo photo;
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_selection_xy;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Closes at once when the shared album model has not been created; returning skips reading
        // extras and building views.
        if (AlbumModel.instance == null) {
            finish();
            return;
        }

        // Extras must be read first, because setupViewPager needs photo for the swatch fragment
        // and position for the opening page.
        readIntentExtras();
        setupViewPager();
        // Decoded at the file's full size; only gallery picks are scaled down to 640 px.
        sourceBitmap = BitmapFactory.decodeFile(photo.path);
        imageView.setImageBitmap(sourceBitmap);
    }

    private void setupViewPager() {
        tabTitles = new String[]{"坐标取色", "推荐配色"};
        xyFragment = ColorSelectionXYFragment.newInstance("", "");
        fragments.add(xyFragment);

        swatchFragment = ColorPaletteSwatchFragment.newInstance(photo);
        fragments.add(swatchFragment);

        // The adapter gets the same list and titles, so page i shows fragments.get(i) under
        // tabTitles[i].
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(adapter);
        tablayout.setTabData(tabTitles);
        // The tab bar and the pager drive each other: a tab tap moves the pager, and a swipe moves
        // the tab. Both paths refresh the tip.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpager.setCurrentItem(position);
                updateTip(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setCurrentTab(position);
                updateTip(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // updateTip is also called directly, because setting the pager to the index it already
        // shows (for example 0) does not report a page change.
        viewpager.setCurrentItem(position);
        updateTip(position);
    }

    private void addPathView() {
        // Reads the ImageView as drawn on screen, at its displayed size. PathView samples colours
        // from that capture, not from sourceBitmap. The PathView is created once for each photo:
        // a photo picked from the gallery gets a new one with a new capture.
        imageView.buildDrawingCache();
        Bitmap bitmap = imageView.getDrawingCache();
        // onWindowFocusChanged calls this on every focus gain and loss. Without this guard, each
        // call would stack another PathView.
        if (pathViewIndex == 0) {
            pathView = new PathView(this, bitmap, new PathView.OnColorReadListener() {
                @Override
                public void onColorRead(int color) {
                    // Every colour read goes to the coordinate tab, even while the palette tab is
                    // showing.
                    xyFragment.showColor(color);
                }
            });
            pathView.setMode(PathView.MODE_CIRCLE);
            // The PathView is added last, so its index is childCount − 1. For example, with one
            // earlier child the count is 2 and the index is 1.
            imageLayout.addView(pathView);
            //子view的索引
            pathViewIndex = imageLayout.getChildCount() - 1;
        }
    }

    /**
     * The generated binding routes clicks on all three views here through a debouncing listener.
     */
    @OnClick({R.id.iv_back, R.id.iv_menu_photo, R.id.iv_menu_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu_photo:
                // The chosen image comes back as a content Uri in onActivityResult under
                // REQUEST_PICK_PHOTO.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Data and type are set together, because setting the type alone would clear the
                // data Uri.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case R.id.iv_menu_camera:
                launchCamera();
                break;
        }
    }

    /**
     * 检查权限后启动相机
     */
    private void launchCamera() {
        String[] permissions = AppConfig.permissions;
        // When the permissions are already granted, capture starts straight away, without the
        // camera availability check that onGranted makes.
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
                                ToastUtil.showText("相机不可用1");
                            }
                        }

                        @Override
                        public void onDenied(@NotNull List<String> permissions, boolean never) {
                            // The denial dialog cannot be dismissed by back or outside taps. Its
                            // positive button opens the system permission settings; cancel only
                            // closes it.
                            new AlertDialog.Builder(ColorSelectionXYActivity.this)
                                    .setTitle("权限申请")
                                    .setMessage("需要开启相机和存储权限才可读取颜色坐标")
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Here permissions is the denied list handed to
                                            // onDenied, not the array from AppConfig.
                                            XXPermissions.startPermissionActivity(ColorSelectionXYActivity.this, permissions);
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
     * Set before every capture on versions other than Q. It is cleared once the capture has been
     * handed to a new page; otherwise onDestroy deletes it.
     */
    private File cameraFile;

    /**
     * Proceeds if some app resolves the capture intent or the device reports any camera. On
     * Android Q exactly, the camera writes to a Uri from CameraUtils. On other versions a file is
     * created first and exposed through a FileProvider Uri. Both paths grant read and write access
     * so the camera app can store its output.
     */
    private void startCapture(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null
                || getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            //Android Q 直接使用 Uri，其他版本由文件生成 Uri
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                cameraUri = CameraUtils.createCameraUri(this);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, requestCode);
            } else {
                File photoFile = CameraUtils.createCameraFile(this);
                // Stored even when null or not a file, so the check in onActivityResult refuses
                // the result.
                cameraFile = photoFile;
                if (photoFile != null && photoFile.isFile()) {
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
            Toast.makeText(getApplicationContext(), "'无法启动相机'", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Positions other than 0 and 1 leave the tip text unchanged.
     */
    private void updateTip(int position) {
        switch (position) {
            case 0:
                tvTip.setText("* 触摸图片获取坐标颜色");
                break;
            case 1:
                tvTip.setText("* 如需图片取色请先切换坐标取色TAB");
                break;
        }
    }

    /**
     * The two-argument startActivityForResult calls in this class end up in this overload, so both
     * the gallery and the camera launches get the slide animation.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // Asks for the DATA column, a file path, so the image can be decoded straight from
            // disk.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // An image with no readable file (no row, or no path) is refused and the current photo
            // stays.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Stays null when the cursor is null or has no first row; the null bitmap check below
            // then refuses the pick.
            String imgDecodableString = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imgDecodableString = cursor.getString(columnIndex);
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if reading the column
                    // throws.
                    cursor.close();
                }
            }
            sourceBitmap = CameraUtils.decodeBitmap(imgDecodableString);
            if (sourceBitmap == null) {
                ToastUtil.showText("图片错误");
                return;
            }
            // Scales to 640 px wide and keeps the aspect ratio. For example, 4000×3000 gives
            // 3000/4000 × 640 = 480, so the result is 640×480; the cast truncates any fraction.
            int height = (int) (((double) sourceBitmap.getHeight() / (double) sourceBitmap.getWidth()) * 640);
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, 640, height, true);
            imageView.setImageBitmap(sourceBitmap);
            // The new bitmap is already set on imageView, so the PathView rebuilt next is made
            // after the image has changed.
            imageLayout.removeView(pathView);
            pathViewIndex = 0;
            addPathView();

            // Palettes are regenerated from the scaled bitmap, not from the original file.
            swatchFragment.generatePalettes(sourceBitmap, 0);
        } else if (requestCode == RESULT_LOAD_CAMERA && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // On Q, the Photo is built from cameraUri off the main thread. A null result is
                // only logged and the current page stays; otherwise this page is reopened on tab
                // 0.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        photo = CameraUtils.createPhotoForQ(ColorSelectionXYActivity.this, cameraUri);
                        if (photo == null) {
                            AppLog.logError("onCameraResultForQ() -》photo = null");
                            return;
                        }
                        ColorSelectionXYActivity.invoke(ColorSelectionXYActivity.this, photo, 0);
                    }
                }).start();
            } else {
                // Versions other than Q need the file the camera wrote to.
                if (cameraFile == null || !cameraFile.isFile()) {
                    ToastUtil.showText("EasyPhotos拍照保存的图片不存在");
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //重命名拍照保存的文件
                        String newFileName = String.format("IMG_%s.jpg",
                                new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date()));
                        // The target name follows the pattern IMG_yyyyMMdd_HH_mm_ss.jpg in the
                        // same folder. If that name is taken or the rename fails, cameraFile keeps
                        // its first name.
                        File newFile = new File(cameraFile.getParentFile(), newFileName);
                        if (!newFile.exists() && cameraFile.renameTo(newFile)) {
                            cameraFile = newFile;
                        }

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth, outHeight and outMimeType without
                        // loading any pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(cameraFile.getAbsolutePath(), options);
                        MediaStoreUtils.insertImage(ColorSelectionXYActivity.this, cameraFile);
                        // The file is registered with the media store first; the FileProvider Uri
                        // is then stored in the Photo.
                        Uri uri = FileProviderUtils.getUriForFile(ColorSelectionXYActivity.this, cameraFile);

                        //创建拍照图片对应的Photo对象
                        String absolutePath = cameraFile.getAbsolutePath();
                        // Width, height and rotation stay 0 unless MediaConfig.isExifRequired is
                        // set.
                        int selectedImageWidth = 0;
                        int selectedImageHeight = 0;
                        int selectedImageRotation = 0;
                        if (MediaConfig.isExifRequired) {
                            selectedImageWidth = options.outWidth;
                            selectedImageHeight = options.outHeight;
                            ExifInterface exifInterface = null;
                            try {
                                exifInterface = new ExifInterface(cameraFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (null != exifInterface) {
                                // Holds the EXIF orientation constant, not degrees, and is -1 when
                                // the tag is absent. For ROTATE_90 or ROTATE_270 the sides swap: a
                                // file stored as 4000×3000 is recorded as 3000×4000.
                                selectedImageRotation = exifInterface.getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION, -1);
                                if (selectedImageRotation == ExifInterface.ORIENTATION_ROTATE_90
                                        || selectedImageRotation == ExifInterface.ORIENTATION_ROTATE_270) {
                                    selectedImageWidth = options.outHeight;
                                    selectedImageHeight = options.outWidth;
                                }
                            }
                        }
                        // lastModified is in milliseconds; dividing by 1000 stores seconds.
                        photo = new Photo(cameraFile.getName(), uri, absolutePath,
                                cameraFile.lastModified() / 1000, selectedImageWidth, selectedImageHeight,
                                selectedImageRotation, cameraFile.length(),
                                PathUtils.getBucketName(cameraFile.getAbsolutePath()), options.outMimeType);
                        // The capture now belongs to the gallery and the new page: onDestroy keeps it.
                        cameraFile = null;
                        // The new page opens on the coordinate tab with the captured photo.
                        ColorSelectionXYActivity.invoke(ColorSelectionXYActivity.this, photo, 0);
                    }
                }).start();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus gain comes after layout, so the drawing capture has the image's
        // on-screen size; the guard makes later calls do nothing.
        addPathView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is freed here because this activity decoded it.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        // Removes a capture file that was not handed on, such as the empty one of a cancelled
        // capture.
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
            cameraFile = null;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        photo = intent.getParcelableExtra(EXTRA_PHOTO_ITEM);
        // Defaults to tab 0 when the extra is missing.
        position = intent.getIntExtra(EXTRA_POSITION, 0);
    }
}
