/*
 * Connects MainActivity's annotated fields to the views in its layout and routes the four tabs'
 * clicks, then undoes all of it in unbind. The constructor must run after the layout is set,
 * because every lookup is required. The tab views are also kept here so unbind can remove their
 * listeners after the activity's fields are cleared.
 */
package com.dalberen.colortools.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;

/**
 * Binds the pager and the bottom bar; the four tabs route their clicks to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can detach this tab's listener; the next three fields do the same for the
   * other tabs.
   */
  private View viewTabPalette;

  private View viewTabPhoto;

  private View viewTabTools;

  private View viewTabSetting;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each tab in turn.
    View view;
    // Required lookups: a layout missing one of these ids fails here, with a message naming the
    // field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llNav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'llNav'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_palette, "field 'tvTabPalette' and method 'onViewClicked'");
    target.tvTabPalette = Utils.castView(view, R.id.tv_tab_palette, "field 'tvTabPalette'", TextView.class);
    viewTabPalette = view;
    // The debouncing listener ignores further clicks until the main thread moves on, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_photo, "field 'tvTabPhoto' and method 'onViewClicked'");
    target.tvTabPhoto = Utils.castView(view, R.id.tv_tab_photo, "field 'tvTabPhoto'", TextView.class);
    viewTabPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_tools, "field 'tvTabTools' and method 'onViewClicked'");
    target.tvTabTools = Utils.castView(view, R.id.tv_tab_tools, "field 'tvTabTools'", TextView.class);
    viewTabTools = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_setting, "field 'tvTabSetting' and method 'onViewClicked'");
    target.tvTabSetting = Utils.castView(view, R.id.tv_tab_setting, "field 'tvTabSetting'", TextView.class);
    viewTabSetting = view;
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
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.viewPager = null;
    target.llNav = null;
    target.tvTabPalette = null;
    target.tvTabPhoto = null;
    target.tvTabTools = null;
    target.tvTabSetting = null;

    // Listeners are removed too, since the tab views would otherwise keep callbacks that reference
    // target.
    viewTabPalette.setOnClickListener(null);
    viewTabPalette = null;
    viewTabPhoto.setOnClickListener(null);
    viewTabPhoto = null;
    viewTabTools.setOnClickListener(null);
    viewTabTools = null;
    viewTabSetting.setOnClickListener(null);
    viewTabSetting = null;
  }
}
