/*
 * Binds IndexSettingFragment's recycler field and routes clicks on the search icon to
 * onViewClicked; unbind clears both again.
 */
package com.dalberen.colortools.ui.index_setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;

public class IndexSettingFragment_ViewBinding implements Unbinder {
  private IndexSettingFragment target;

  private View viewSearch;

  @UiThread
  public IndexSettingFragment_ViewBinding(final IndexSettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or it is not a GlideRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", GlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewSearch = view;
    // Debouncing drops a second click that arrives in quick succession before calling the
    // fragment.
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
    IndexSettingFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;

    // The listener is removed so the view no longer refers to the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
