package com.dalberen.colortools.been.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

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
        return 0;
    }
}
