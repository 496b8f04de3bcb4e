/*
 * Connects an IndexPaletteFragment to its layout through ButterKnife. The constructor looks up
 * each required view under source and stores it in the fragment's fields. It also gives ten views
 * a debouncing click listener that forwards to the fragment's onViewClicked. Each clicked view is
 * kept here so that unbind can detach its listener and clear the fragment's view references.
 * unbind may run only once per binding.
 */
package com.dalberen.colortools.ui.index_palette;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;

public class IndexPaletteFragment_ViewBinding implements Unbinder {

  /**
   * Set in the constructor and cleared first in unbind, which uses null to detect a second call.
   */
  private IndexPaletteFragment target;

  /**
   * Click targets kept only so that unbind can clear their listeners; several are the same views
   * already stored in the fragment's fields.
   */
  private View viewHexAlpha;

  private View viewHex;

  private View viewRgbCopy;

  private View viewHsvCopy;

  private View viewHexCopy;

  private View viewSwitchColor;

  private View viewLeftColor;

  private View viewRightColor;

  private View viewCheckColor;

  private View viewMenuCamera;

  /**
   * Must run on the UI thread. Each findRequired lookup throws if its id is missing under source,
   * and the typed lookups also throw on a wrong type, so a layout without any listed view fails
   * during binding.
   */
  @UiThread
  public IndexPaletteFragment_ViewBinding(final IndexPaletteFragment target, View source) {
    this.target = target;

    // Reused for each click target in turn; the matching field keeps each one.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up with no type check, so a view of any class is accepted here.
    target.mViewLeftColor = Utils.findRequiredView(source, R.id.view_left_color, "field 'mViewLeftColor'");
    target.mViewRightColor = Utils.findRequiredView(source, R.id.view_right_color, "field 'mViewRightColor'");
    target.tvLeftColor = Utils.findRequiredViewAsType(source, R.id.tv_left_color, "field 'tvLeftColor'", TextView.class);
    target.tvRightColor = Utils.findRequiredViewAsType(source, R.id.tv_right_color, "field 'tvRightColor'", TextView.class);
    target.tvAlphaPercentage = Utils.findRequiredViewAsType(source, R.id.tv_alpha_percentage, "field 'tvAlphaPercentage'", TextView.class);
    target.etAlpha = Utils.findRequiredViewAsType(source, R.id.et_alpha, "field 'etAlpha'", EditText.class);
    target.etRed = Utils.findRequiredViewAsType(source, R.id.et_red, "field 'etRed'", EditText.class);
    target.etGreen = Utils.findRequiredViewAsType(source, R.id.et_green, "field 'etGreen'", EditText.class);
    target.etBlue = Utils.findRequiredViewAsType(source, R.id.et_blue, "field 'etBlue'", EditText.class);
    target.etHue = Utils.findRequiredViewAsType(source, R.id.et_hue, "field 'etHue'", EditText.class);
    target.etSat = Utils.findRequiredViewAsType(source, R.id.et_sat, "field 'etSat'", EditText.class);
    target.etVal = Utils.findRequiredViewAsType(source, R.id.et_val, "field 'etVal'", EditText.class);
    target.tvHexAlpha = Utils.findRequiredViewAsType(source, R.id.tv_hex_alpha, "field 'tvHexAlpha'", TextView.class);
    target.tvHex = Utils.findRequiredViewAsType(source, R.id.tv_hex, "field 'tvHex'", TextView.class);
    target.btnCheckColor = Utils.findRequiredViewAsType(source, R.id.btn_check_color, "field 'btnCheckColor'", Button.class);
    // The description string is what the lookup's error names if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_hex_alpha, "method 'onViewClicked'");
    viewHexAlpha = view;
    // Every listener passes the clicked view itself, so onViewClicked has to branch on its id.
    // Debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hex, "method 'onViewClicked'");
    viewHex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rgb_copy, "method 'onViewClicked'");
    viewRgbCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hsv_copy, "method 'onViewClicked'");
    viewHsvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hex_copy, "method 'onViewClicked'");
    viewHexCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_color, "method 'onViewClicked'");
    viewSwitchColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // view_left_color is looked up a second time for its listener and returns the same view stored
    // in mViewLeftColor. The same is true for the right colour view, both hex texts and the check
    // button.
    view = Utils.findRequiredView(source, R.id.view_left_color, "method 'onViewClicked'");
    viewLeftColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_right_color, "method 'onViewClicked'");
    viewRightColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_color, "method 'onViewClicked'");
    viewCheckColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The camera menu icon has a click listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_menu_camera, "method 'onViewClicked'");
    viewMenuCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * A subclass that overrides this has to call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndexPaletteFragment target = this.target;
    // A second call throws instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment afterwards.
    this.target = null;

    // The fragment keeps no view references after this, so its views can be collected while the
    // fragment lives on.
    target.topbar = null;
    target.tvTitle = null;
    target.mViewLeftColor = null;
    target.mViewRightColor = null;
    target.tvLeftColor = null;
    target.tvRightColor = null;
    target.tvAlphaPercentage = null;
    target.etAlpha = null;
    target.etRed = null;
    target.etGreen = null;
    target.etBlue = null;
    target.etHue = null;
    target.etSat = null;
    target.etVal = null;
    target.tvHexAlpha = null;
    target.tvHex = null;
    target.btnCheckColor = null;

    // Each listener is removed before its view is dropped, because the anonymous listeners hold
    // the fragment as target.
    viewHexAlpha.setOnClickListener(null);
    viewHexAlpha = null;
    viewHex.setOnClickListener(null);
    viewHex = null;
    viewRgbCopy.setOnClickListener(null);
    viewRgbCopy = null;
    viewHsvCopy.setOnClickListener(null);
    viewHsvCopy = null;
    viewHexCopy.setOnClickListener(null);
    viewHexCopy = null;
    viewSwitchColor.setOnClickListener(null);
    viewSwitchColor = null;
    viewLeftColor.setOnClickListener(null);
    viewLeftColor = null;
    viewRightColor.setOnClickListener(null);
    viewRightColor = null;
    viewCheckColor.setOnClickListener(null);
    viewCheckColor = null;
    viewMenuCamera.setOnClickListener(null);
    viewMenuCamera = null;
  }
}
