/*
 * Connects BrowserFragment's headTitle field and back button to the inflated layout, and undoes
 * both in unbind, which BrowserFragment calls from onDestroyView.
 */
package com.dalberen.colortools.ui.browser;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;

public class BrowserFragment_ViewBinding implements Unbinder {
  private BrowserFragment target;

  private View bottomGoBackButton;

  @UiThread
  public BrowserFragment_ViewBinding(final BrowserFragment target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", TextView.class);
    // Required lookups throw if the id is missing from the layout; the debouncing listener drops
    // rapid repeat clicks before passing the click on to onViewClicked.
    view = Utils.findRequiredView(source, R.id.bottomGoBackButton, "method 'onViewClicked'");
    bottomGoBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;

    bottomGoBackButton.setOnClickListener(null);
    bottomGoBackButton = null;
  }
}
