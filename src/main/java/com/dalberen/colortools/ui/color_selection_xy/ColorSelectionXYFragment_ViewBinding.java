/*
 * Connects the fragment to its inflated layout. The constructor finds each view the fragment uses,
 * assigns it to the matching public field, and gives eight views a debounced click listener that
 * forwards to onViewClicked. It keeps its own references to those eight clickable views so unbind
 * can detach their listeners later. unbind is meant to run once: afterwards the fragment's view
 * fields are null, and a second call throws.
 */
package com.dalberen.colortools.ui.color_selection_xy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;

public class ColorSelectionXYFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a repeated call.
   */
  private ColorSelectionXYFragment target;

  /**
   * These view references exist only so unbind can remove the listeners set in the constructor.
   */
  private View viewTvRgbCopy;

  private View viewTvHsvCopy;

  private View viewTvHexCopy;

  private View viewLayoutColorView1;

  private View viewLayoutColorView2;

  private View viewLayoutColorView3;

  private View viewLayoutColorView4;

  private View viewBtnCheckColor;

  /**
   * Must run on the UI thread after the layout is inflated. Each lookup fails at once with an
   * exception when a view is missing or of the wrong type, and the quoted description in the
   * message names the field or method that needed it.
   */
  @UiThread
  public ColorSelectionXYFragment_ViewBinding(final ColorSelectionXYFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn before its reference is saved in its own field.
    View view;
    target.btnCheckColor = Utils.findRequiredViewAsType(source, R.id.btn_check_color, "field 'btnCheckColor'", Button.class);
    target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvAlpha'", TextView.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.tvGreen = Utils.findRequiredViewAsType(source, R.id.tv_green, "field 'tvGreen'", TextView.class);
    target.tvBlue = Utils.findRequiredViewAsType(source, R.id.tv_blue, "field 'tvBlue'", TextView.class);
    target.tvHue = Utils.findRequiredViewAsType(source, R.id.tv_hue, "field 'tvHue'", TextView.class);
    target.tvSat = Utils.findRequiredViewAsType(source, R.id.tv_sat, "field 'tvSat'", TextView.class);
    target.tvVal = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'tvVal'", TextView.class);
    target.tvHexAlpha = Utils.findRequiredViewAsType(source, R.id.tv_hex_alpha, "field 'tvHexAlpha'", TextView.class);
    target.tvHex = Utils.findRequiredViewAsType(source, R.id.tv_hex, "field 'tvHex'", TextView.class);
    target.tvColor1 = Utils.findRequiredViewAsType(source, R.id.tv_color_1, "field 'tvColor1'", TextView.class);
    target.tvColorHex1 = Utils.findRequiredViewAsType(source, R.id.tv_color_hex_1, "field 'tvColorHex1'", TextView.class);
    target.ivSelected1 = Utils.findRequiredViewAsType(source, R.id.iv_selected_1, "field 'ivSelected1'", ImageView.class);
    target.tvColor2 = Utils.findRequiredViewAsType(source, R.id.tv_color_2, "field 'tvColor2'", TextView.class);
    target.tvColorHex2 = Utils.findRequiredViewAsType(source, R.id.tv_color_hex_2, "field 'tvColorHex2'", TextView.class);
    target.ivSelected2 = Utils.findRequiredViewAsType(source, R.id.iv_selected_2, "field 'ivSelected2'", ImageView.class);
    target.tvColor3 = Utils.findRequiredViewAsType(source, R.id.tv_color_3, "field 'tvColor3'", TextView.class);
    target.tvColorHex3 = Utils.findRequiredViewAsType(source, R.id.tv_color_hex_3, "field 'tvColorHex3'", TextView.class);
    target.ivSelected3 = Utils.findRequiredViewAsType(source, R.id.iv_selected_3, "field 'ivSelected3'", ImageView.class);
    target.tvColor4 = Utils.findRequiredViewAsType(source, R.id.tv_color_4, "field 'tvColor4'", TextView.class);
    target.tvColorHex4 = Utils.findRequiredViewAsType(source, R.id.tv_color_hex_4, "field 'tvColorHex4'", TextView.class);
    target.ivSelected4 = Utils.findRequiredViewAsType(source, R.id.iv_selected_4, "field 'ivSelected4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_rgb_copy, "method 'onViewClicked'");
    viewTvRgbCopy = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view, so onViewClicked
    // can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hsv_copy, "method 'onViewClicked'");
    viewTvHsvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hex_copy, "method 'onViewClicked'");
    viewTvHexCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_color_view_1, "method 'onViewClicked'");
    viewLayoutColorView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_color_view_2, "method 'onViewClicked'");
    viewLayoutColorView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_color_view_3, "method 'onViewClicked'");
    viewLayoutColorView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_color_view_4, "method 'onViewClicked'");
    viewLayoutColorView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check button is bound twice, once as a field and once for clicks; both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.btn_check_color, "method 'onViewClicked'");
    viewBtnCheckColor = view;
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
    ColorSelectionXYFragment target = this.target;
    // The target is read into a local and cleared before the work starts, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view hierarchy be collected while the fragment instance
    // lives on.
    target.btnCheckColor = null;
    target.tvAlpha = null;
    target.tvRed = null;
    target.tvGreen = null;
    target.tvBlue = null;
    target.tvHue = null;
    target.tvSat = null;
    target.tvVal = null;
    target.tvHexAlpha = null;
    target.tvHex = null;
    target.tvColor1 = null;
    target.tvColorHex1 = null;
    target.ivSelected1 = null;
    target.tvColor2 = null;
    target.tvColorHex2 = null;
    target.ivSelected2 = null;
    target.tvColor3 = null;
    target.tvColorHex3 = null;
    target.ivSelected3 = null;
    target.tvColor4 = null;
    target.tvColorHex4 = null;
    target.ivSelected4 = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, and nulling
    // the field drops this object's hold on the view.
    viewTvRgbCopy.setOnClickListener(null);
    viewTvRgbCopy = null;
    viewTvHsvCopy.setOnClickListener(null);
    viewTvHsvCopy = null;
    viewTvHexCopy.setOnClickListener(null);
    viewTvHexCopy = null;
    viewLayoutColorView1.setOnClickListener(null);
    viewLayoutColorView1 = null;
    viewLayoutColorView2.setOnClickListener(null);
    viewLayoutColorView2 = null;
    viewLayoutColorView3.setOnClickListener(null);
    viewLayoutColorView3 = null;
    viewLayoutColorView4.setOnClickListener(null);
    viewLayoutColorView4 = null;
    viewBtnCheckColor.setOnClickListener(null);
    viewBtnCheckColor = null;
  }
}
