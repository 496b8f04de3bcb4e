/*
 * Wires ColorPaletteSwatchFragment's views. It finds the list, the title and the switch label by
 * id, and attaches debounced click listeners to both switch views that forward to onViewClicked.
 * The two listener views are kept so that unbind can detach them. unbind clears the fragment's
 * fields and may be called only once per binding.
 */
package com.dalberen.colortools.ui.color_selection_xy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;

public class ColorPaletteSwatchFragment_ViewBinding implements Unbinder {
    private ColorPaletteSwatchFragment target;

    /**
     * Kept only so unbind can remove its click listener; the fragment has no field for tv_switch.
     */
    private View viewSwitch;
    private View viewTitleSwitch;

    @UiThread
    public ColorPaletteSwatchFragment_ViewBinding(final ColorPaletteSwatchFragment target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", GlideRecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One lookup serves both the field and the click handler, which is why the error
        // description names both.
        view = Utils.findRequiredView(source, R.id.tv_title_switch, "field 'tvTitleSwitch' and method 'onViewClicked'");
        target.tvTitleSwitch = Utils.castView(view, R.id.tv_title_switch, "field 'tvTitleSwitch'", TextView.class);
        viewTitleSwitch = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a rapid double tap toggles the mode once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // tv_switch is only wired to onViewClicked; no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.tv_switch, "method 'onViewClicked'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorPaletteSwatchFragment target = this.target;
        // A second unbind throws IllegalStateException instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.tvTitle = null;
        target.tvTitleSwitch = null;

        // Removing the listeners drops their references to the fragment held through target.
        viewTitleSwitch.setOnClickListener(null);
        viewTitleSwitch = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
    }
}
