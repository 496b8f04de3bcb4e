/*
 * Binds the activity's views and click handlers from a root view, and releases them again in
 * unbind. The one-argument constructor uses the window's decor view as that root. Each view is
 * looked up by id, and each one with a field is cast to the field's type; Utils throws, naming the
 * field or method, when a view is missing or has the wrong type. The back, gallery and camera
 * views all send clicks to onViewClicked through DebouncingOnClickListener. Their references are
 * kept only so unbind can detach those listeners.
 */
package com.dalberen.colortools.ui.color_selection_xy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.dalberen.colortools.widget.PressedImageView;
import com.flyco.tablayout.SegmentTabLayout;

public class ColorSelectionXYActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; a null value marks the bindings as cleared.
     */
    private ColorSelectionXYActivity target;

    private View ivMenuCameraView;

    private View ivMenuPhotoView;

    private View ivBackView;

    @UiThread
    public ColorSelectionXYActivity_ViewBinding(ColorSelectionXYActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColorSelectionXYActivity_ViewBinding(final ColorSelectionXYActivity target, View source) {
        this.target = target;

        View view;
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SegmentTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewpager'", ViewPager.class);
        // One lookup serves both the ivBack field and its click handler, so the error message
        // names both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", PressedImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_menu_photo, "method 'onViewClicked'");
        ivMenuPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu_camera, "method 'onViewClicked'");
        ivMenuCameraView = view;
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
        ColorSelectionXYActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
        target.ivBack = null;
        target.imageLayout = null;
        target.imageView = null;
        target.tvTip = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listeners that capture it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivMenuPhotoView.setOnClickListener(null);
        ivMenuPhotoView = null;
        ivMenuCameraView.setOnClickListener(null);
        ivMenuCameraView = null;
    }
}
