/*
 * Album entry: a name, a cover uri fixed at construction, and photos in the order AlbumModel adds
 * them, newest first.
 */
package com.dalberen.colortools.been.album.entity;

import android.net.Uri;

import java.util.ArrayList;

/**
 * 专辑项：一个文件夹（或"所有照片"）及其中的图片
 */
public class AlbumItem {

    public String name;
    public Uri coverImageUri;   // 封面，即第一张（最新的）图片
    public ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name, Uri coverImageUri) {
        this.name = name;
        this.coverImageUri = coverImageUri;
    }

    public void addImageItem(Photo photo) {
        photos.add(photo);
    }
}
