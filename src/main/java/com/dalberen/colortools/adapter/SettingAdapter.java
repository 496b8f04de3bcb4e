package com.dalberen.colortools.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.been.setting.SettingTextBeen;
import com.dalberen.colortools.been.setting.SettingTitleBeen;

import java.util.List;

/**
 * 设置列表：分组标题（type 0）与文本项（type 1，标题 + 右侧的值）
 */
public class SettingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_TEXT = 1;

    public SettingAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_setting_title);
        addItemType(TYPE_TEXT, R.layout.item_setting_text);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_TITLE:
                helper.setText(R.id.tv_title, ((SettingTitleBeen) item).getTitle());
                break;
            case TYPE_TEXT:
                SettingTextBeen been = (SettingTextBeen) item;
                helper.setText(R.id.tv_title, been.getTitle());
                helper.setText(R.id.tv_value, been.getValue());
                break;
        }
    }
}
