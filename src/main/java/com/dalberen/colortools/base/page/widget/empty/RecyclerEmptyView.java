/*
 * Inflates the empty-state layout into this RelativeLayout and hands out its text view and button
 * so callers can set the message and the action. No click handling is wired here; callers attach
 * listeners to the button themselves.
 */
package com.dalberen.colortools.base.page.widget.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalberen.colortools.R;

public class RecyclerEmptyView extends RelativeLayout {
    private TextView tvText;
    private Button btn;

    /**
     * Returns the button and also makes it visible, so even fetching it only as a reference shows
     * it on screen. Returns null if the layout has no R.id.btn.
     */
    public Button getBtn() {
        if (btn != null) btn.setVisibility(VISIBLE);
        return btn;
    }

    public TextView getTvText() {
        return tvText;
    }

    public RecyclerEmptyView(Context context) {
        this(context, null);
    }

    public RecyclerEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end up here. Inflating with this as the root attaches the layout as
     * children, which is why findViewById can find the views just after.
     */
    public RecyclerEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.recycler_empty, this);
        tvText = findViewById(R.id.tv_text);
        btn = findViewById(R.id.btn);
    }
}
