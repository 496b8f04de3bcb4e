/*
 * Popup that shows one given string. The text is stored at construction and written into the
 * layout's text view once the popup builds its content.
 */
package com.dalberen.colortools.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalberen.colortools.R;
import com.lxj.xpopup.core.BasePopupView;

/**
 * 调试信息弹窗，显示签名、渠道等信息（文字可选中复制）
 */
public class DebugPopupView extends BasePopupView {

    private final String info;

    public DebugPopupView(@NonNull Context context, String info) {
        super(context);
        this.info = info;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_debug;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the layout from getImplLayoutId is in place and the lookup
        // finds the view.
        TextView tvDebugInfo = findViewById(R.id.tv_debug_info);
        tvDebugInfo.setText(info);
    }
}
