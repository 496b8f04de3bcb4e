/*
 * Group heading item of the settings list; TYPE_TITLE makes SettingAdapter show its fixed title
 * text with the heading view type.
 */
package com.dalberen.colortools.been.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.adapter.SettingAdapter;

/**
 * 设置分组标题
 */
public class SettingTitleBeen implements MultiItemEntity {
    private String title;

    public SettingTitleBeen(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return SettingAdapter.TYPE_TITLE;
    }
}
