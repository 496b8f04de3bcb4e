/*
 * Media-store facts about one image, built from a cursor row by fromCursor and passed between
 * screens as a Parcelable. writeToParcel and the Parcel constructor move the same ten fields in
 * the same order, and Android uses CREATOR to rebuild an instance.
 */
package com.dalberen.colortools.been.album.entity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore.Images.Media;

/**
 * 图片实体：一张设备图片的媒体库信息
 */
public class Photo implements Parcelable {

    public String name;         // 文件名
    public Uri uri;             // content uri
    public String path;         // 文件路径
    public long time;           // 修改时间（秒）
    public int width;
    public int height;
    public int orientation;     // 旋转角度
    public long size;           // 字节数
    public String bucketName;   // 所在文件夹名
    public String type;         // mime type

    public Photo(String name, Uri uri, String path, long time, int width, int height,
                 int orientation, long size, String bucketName, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.size = size;
        this.bucketName = bucketName;
        this.type = type;
    }

    /**
     * 按媒体库查询结果的当前行创建 Photo
     */
    public static Photo fromCursor(Cursor cursor, Uri uri) {
        // Columns are found by name with getColumnIndexOrThrow, so a cursor lacking any of them
        // throws IllegalArgumentException; AlbumModel's PROJECTION selects all of them. The uri
        // comes from the caller, which builds it from the _ID column.
        return new Photo(
                cursor.getString(cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME)),
                uri,
                cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA)),
                cursor.getLong(cursor.getColumnIndexOrThrow(Media.DATE_MODIFIED)),
                cursor.getInt(cursor.getColumnIndexOrThrow(Media.WIDTH)),
                cursor.getInt(cursor.getColumnIndexOrThrow(Media.HEIGHT)),
                cursor.getInt(cursor.getColumnIndexOrThrow(Media.ORIENTATION)),
                cursor.getLong(cursor.getColumnIndexOrThrow(Media.SIZE)),
                cursor.getString(cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(Media.MIME_TYPE)));
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same place
     * in both, or every later field reads the wrong bytes.
     */
    protected Photo(Parcel in) {
        name = in.readString();
        // The Uri class loader lets the parcel rebuild the Uri subclass that was written.
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        size = in.readLong();
        bucketName = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeLong(size);
        dest.writeString(bucketName);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name when reading a Photo back from a Parcel or an
     * Intent extra.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
