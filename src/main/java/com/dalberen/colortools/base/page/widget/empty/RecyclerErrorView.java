/*
 * Shows the error state: it inflates its own layout, exposes the text view and button, and sends
 * button clicks to one listener of its own interface. A caller sets the message, calls getBtn to
 * show the button, and registers a listener to react to it.
 */
package com.dalberen.colortools.base.page.widget.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalberen.colortools.R;

public class RecyclerErrorView extends RelativeLayout implements View.OnClickListener {
    private TextView tvText;
    private Button btn;

    /**
     * Fetching the button also makes it visible as a side effect. Returns null if the layout lacks
     * R.id.btn.
     */
    public Button getBtn() {
        if (btn != null) btn.setVisibility(VISIBLE);
        return btn;
    }

    public TextView getTvText() {
        return tvText;
    }

    public RecyclerErrorView(Context context) {
        this(context, null);
    }

    public RecyclerErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.recycler_error, this);
        tvText = findViewById(R.id.tv_text);
        btn = findViewById(R.id.btn);
        // The click handler is registered only when the button exists, so a layout without it
        // still inflates without error.
        if (btn != null) btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onBtnClick(v);
        }
    }

    public interface OnBtnClickListener {
        void onBtnClick(View view);
    }

    private OnBtnClickListener listener;

    /**
     * Holds a single listener: each call replaces the previous one, and passing null unregisters
     * it.
     */
    public void setmOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
