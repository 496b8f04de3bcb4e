/*
 * Queries all device images from the media store on a worker thread and groups them into albums:
 * all photos first, then one album per folder in the order its newest image appears. queryThread
 * marks the one current worker; a later query or stopQuery clears or replaces the mark, and an
 * older worker then drops its result and skips the callback. A finished list replaces albumItems
 * in one assignment, and the getters read that list.
 */
package com.dalberen.colortools.been.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import com.dalberen.colortools.been.album.entity.AlbumItem;
import com.dalberen.colortools.been.album.entity.Photo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 专辑模型：在子线程查询媒体库图片，按"所有照片"+ 每个文件夹分组，新的在前
 */
public class AlbumModel {

    public static AlbumModel instance;

    private static final String[] PROJECTION = {
            Media._ID,
            Media.DISPLAY_NAME,
            Media.DATA,
            Media.DATE_MODIFIED,
            Media.WIDTH,
            Media.HEIGHT,
            Media.ORIENTATION,
            Media.SIZE,
            Media.BUCKET_ID,
            Media.BUCKET_DISPLAY_NAME,
            Media.MIME_TYPE
    };

    // 查询结果，整体替换，UI 线程读取时不会被改动
    private volatile ArrayList<AlbumItem> albumItems = new ArrayList<>();

    // 当前有效的查询线程；stopQuery 置空后旧线程停止且不回调
    private volatile Thread queryThread;

    public static AlbumModel getInstance() {
        if (instance == null) {
            synchronized (AlbumModel.class) {
                if (instance == null) {
                    instance = new AlbumModel();
                }
            }
        }
        return instance;
    }

    public void query(Context context, final CallBack callBack) {
        // Only the application context is kept by the worker, so a long query holds no Activity.
        final Context appContext = context.getApplicationContext();
        Thread thread = new Thread(() -> {
            ArrayList<AlbumItem> result = queryAlbums(appContext);
            // result is null when the loop saw a newer or cleared queryThread; the second check
            // catches a cancel that came after the loop ended. The callback then runs on this
            // worker thread, not the main thread.
            if (result != null && queryThread == Thread.currentThread()) {
                albumItems = result;
                queryThread = null;
                callBack.onAlbumWorkedCallBack();
            }
        });
        // Assigned before start, so the worker's first identity check already sees itself as
        // current; a query still running is not stopped but loses its mark and gives up at its
        // next row.
        queryThread = thread;
        thread.start();
    }

    public void stopQuery() {
        queryThread = null;
    }

    /**
     * Rows come newest first (DATE_MODIFIED DESC), so each album's first photo is its newest and
     * becomes its cover. Example: rows A in folder X, B in Y, C in X give all photos [A, B, C], X
     * [A, C], Y [B].
     */
    private ArrayList<AlbumItem> queryAlbums(Context context) {
        ArrayList<AlbumItem> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return result;
        }
        AlbumItem allItem = null;
        // bucket id -> 专辑，保持出现顺序
        LinkedHashMap<String, AlbumItem> buckets = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                if (queryThread != Thread.currentThread()) {
                    return null;
                }
                Uri uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(cursor.getColumnIndexOrThrow(Media._ID)));
                Photo photo = Photo.fromCursor(cursor, uri);
                // Made on the first row only, so an empty media store returns an empty list, not
                // an empty all-photos album.
                if (allItem == null) {
                    allItem = new AlbumItem("所有照片", uri);
                    result.add(allItem);
                }
                allItem.addImageItem(photo);

                String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(Media.BUCKET_ID));
                AlbumItem bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new AlbumItem(photo.bucketName, uri);
                    buckets.put(bucketId, bucket);
                }
                bucket.addImageItem(photo);
            }
        } finally {
            // Also runs on the cancel return inside the loop.
            cursor.close();
        }
        result.addAll(buckets.values());
        return result;
    }

    public ArrayList<AlbumItem> getAlbumItems() {
        return albumItems;
    }

    /**
     * An index outside albumItems throws IndexOutOfBoundsException; index 0 is all photos whenever
     * any image was found.
     */
    public ArrayList<Photo> getCurrAlbumItemPhotos(int currAlbumItemIndex) {
        return albumItems.get(currAlbumItemIndex).photos;
    }

    public interface CallBack {
        void onAlbumWorkedCallBack();
    }
}
