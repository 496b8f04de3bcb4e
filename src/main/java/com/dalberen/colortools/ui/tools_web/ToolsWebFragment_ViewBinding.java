/*
 * Copies the GlideRecyclerView with id recycler from the given view into the fragment's field,
 * failing if it is missing or of another type. unbind clears that field again; the fragment
 * reference is dropped first, so a second unbind throws.
 */
package com.dalberen.colortools.ui.tools_web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;

public class ToolsWebFragment_ViewBinding implements Unbinder {
  private ToolsWebFragment fragment;

  @UiThread
  public ToolsWebFragment_ViewBinding(ToolsWebFragment fragment, View source) {
    this.fragment = fragment;

    fragment.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsWebFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recycler = null;
  }
}
