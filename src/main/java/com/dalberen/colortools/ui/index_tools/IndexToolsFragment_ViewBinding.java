/*
 * Binds IndexToolsFragment's tab layout and view pager fields from the inflated view, and clears
 * them on unbind.
 */
package com.dalberen.colortools.ui.index_tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.flyco.tablayout.SlidingTabLayout;

public class IndexToolsFragment_ViewBinding implements Unbinder {
  private IndexToolsFragment target;

  @UiThread
  public IndexToolsFragment_ViewBinding(IndexToolsFragment target, View source) {
    this.target = target;

    // Throws if either view is missing from the layout or has the wrong type.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexToolsFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
