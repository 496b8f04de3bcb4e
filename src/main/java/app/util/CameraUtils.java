package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import com.dalberen.colortools.been.album.entity.Photo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照相关工具
 */
public class CameraUtils {

    // 设备是否有摄像头
    public static boolean isCameraAvailable() {
        return Camera.getNumberOfCameras() > 0;
    }

    private static String createFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
    }

    /**
     * 在媒体库中新建一行（pending）作为拍照的输出，拍完由 createPhotoForQ 发布；只在 Android Q 上调用
     */
    public static Uri createCameraUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, createFileName());
        values.put(Media.MIME_TYPE, "image/jpeg");
        values.put(Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        values.put(Media.IS_PENDING, 1);
        return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 在应用的图片目录下新建拍照文件，失败返回 null
     */
    public static File createCameraFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        try {
            File file = new File(dir, createFileName());
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 发布 createCameraUri 建的行，并按它的媒体库信息创建 Photo；查不到时返回 null
     */
    public static Photo createPhotoForQ(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        String[] projection = {Media.DISPLAY_NAME, Media.DATA, Media.DATE_MODIFIED, Media.WIDTH,
                Media.HEIGHT, Media.ORIENTATION, Media.SIZE, Media.BUCKET_DISPLAY_NAME, Media.MIME_TYPE};
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return Photo.fromCursor(cursor, uri);
        } finally {
            cursor.close();
        }
    }
}
