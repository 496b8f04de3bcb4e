// Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/** A text field with cancel / confirm; confirm hands the trimmed text to the listener. */
public class InputConfirmPopupView extends BasePopupView {

    private final OnInputConfirmListener listener;
    private EditText editText;

    public InputConfirmPopupView(@NonNull Context context, OnInputConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = createCard(Color.WHITE);
        box.setPadding(pad, pad, pad, pad / 2);
        // This stub shows only the text field, with no title, content or hint, unlike XPopup's
        // InputConfirmPopupView, which shows the ones passed to asInputConfirm.
        editText = new EditText(context);
        editText.setSingleLine(true);
        box.addView(editText);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = button(context, "取消", 0xFF666666, pad / 2);
        // Cancel only dismisses in this stub, while XPopup's view also calls an OnCancelListener
        // when one is given.
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(context, "确定", XPopup.getPrimaryColor(), pad / 2);
        confirm.setOnClickListener(v -> {
            listener.onConfirm(editText.getText().toString().trim());
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = (int) (36 * density);
        addView(box, lp);
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (popupInfo.autoOpenSoftInput) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
