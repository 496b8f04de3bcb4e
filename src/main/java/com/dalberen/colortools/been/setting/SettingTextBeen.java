/*
 * Settings row item with an id, a title and a value text, all fixed at construction; getItemType
 * returns SettingAdapter.TYPE_TEXT, so the multi-type adapter shows it with the text row view
 * type.
 */
package com.dalberen.colortools.been.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.adapter.SettingAdapter;

/**
 * 设置文本项：id tells the rows apart in the click handlers, value is shown beside the title.
 */
public class SettingTextBeen implements MultiItemEntity {
    private int id;
    private String title;
    private String value;

    public SettingTextBeen(int id, String title, String value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getItemType() {
        return SettingAdapter.TYPE_TEXT;
    }
}
