/*
 * Looks up each of ToolsCenterColorFragment's bound views in the given root view and assigns it to
 * the matching field, then nulls those fields again on unbind. Any missing id or mismatched type
 * fails at construction with a message naming the field.
 */
package com.dalberen.colortools.ui.tools_center_color;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;

public class ToolsCenterColorFragment_ViewBinding implements Unbinder {
  private ToolsCenterColorFragment target;

  @UiThread
  public ToolsCenterColorFragment_ViewBinding(ToolsCenterColorFragment target, View source) {
    this.target = target;

    // The two swatches are plain View fields, so they are found without a type check, while the
    // other fields are cast to their declared types.
    target.mViewLeftColor = Utils.findRequiredView(source, R.id.view_left_color, "field 'mViewLeftColor'");
    target.mViewRightColor = Utils.findRequiredView(source, R.id.view_right_color, "field 'mViewRightColor'");
    target.tvCenterNum = Utils.findRequiredViewAsType(source, R.id.tv_center_num, "field 'tvCenterNum'", TextView.class);
    target.tvColor1 = Utils.findRequiredViewAsType(source, R.id.tv_color_1, "field 'tvColor1'", TextView.class);
    target.tvColor2 = Utils.findRequiredViewAsType(source, R.id.tv_color_2, "field 'tvColor2'", TextView.class);
    target.tvColorNum = Utils.findRequiredViewAsType(source, R.id.tv_color_num, "field 'tvColorNum'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", GlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolsCenterColorFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException rather
    // than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views of the released root.
    target.mViewLeftColor = null;
    target.mViewRightColor = null;
    target.tvCenterNum = null;
    target.tvColor1 = null;
    target.tvColor2 = null;
    target.tvColorNum = null;
    target.recycler = null;
  }
}
