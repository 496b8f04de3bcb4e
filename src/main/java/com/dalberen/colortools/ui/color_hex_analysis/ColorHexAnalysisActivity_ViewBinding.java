/*
 * Assigns the views of ColorHexAnalysisActivity's layout to the activity's fields, and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one accepts any root view that contains every id listed. Each lookup is required,
 * so the first id missing from the layout throws and the fields after it stay unset. unbind nulls
 * every field the constructor assigned and can run only once per binding object.
 */
package com.dalberen.colortools.ui.color_hex_analysis;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.github.clans.fab.FloatingActionMenu;

public class ColorHexAnalysisActivity_ViewBinding implements Unbinder {
  private ColorHexAnalysisActivity target;

  @UiThread
  public ColorHexAnalysisActivity_ViewBinding(ColorHexAnalysisActivity target) {
    // The decor view is the window's top view, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorHexAnalysisActivity_ViewBinding(ColorHexAnalysisActivity target, View source) {
    // Kept so unbind knows which activity to clear; unbind sets it to null to mark the binding as
    // used.
    this.target = target;

    // The quoted field name only feeds the message of the exception thrown when the id is missing
    // or the view has a different class.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
    target.tvColorHexTitle = Utils.findRequiredViewAsType(source, R.id.tv_color_hex_title, "field 'tvColorHexTitle'", TextView.class);
    target.tvPreviewHex = Utils.findRequiredViewAsType(source, R.id.tv_preview_hex, "field 'tvPreviewHex'", TextView.class);
    target.tvColorSpacesTitle = Utils.findRequiredViewAsType(source, R.id.tv_color_spaces_title, "field 'tvColorSpacesTitle'", TextView.class);
    target.llSpaces = Utils.findRequiredViewAsType(source, R.id.ll_spaces, "field 'llSpaces'", LinearLayout.class);
    target.recyclerSpaces = Utils.findRequiredViewAsType(source, R.id.recycler_spaces, "field 'recyclerSpaces'", GlideRecyclerView.class);
    target.tvColorBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_color_base_title, "field 'tvColorBaseTitle'", TextView.class);
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", LinearLayout.class);
    target.recyclerBase = Utils.findRequiredViewAsType(source, R.id.recycler_base, "field 'recyclerBase'", GlideRecyclerView.class);
    target.recyclerSimilar = Utils.findRequiredViewAsType(source, R.id.recycler_similar, "field 'recyclerSimilar'", GlideRecyclerView.class);
    // Looked up without a class check, unlike the text views next to it; the white preview
    // container below is handled the same way.
    target.llBlackPreview = Utils.findRequiredView(source, R.id.ll_black_preview, "field 'llBlackPreview'");
    target.tvBlackPreview = Utils.findRequiredViewAsType(source, R.id.tv_black_preview, "field 'tvBlackPreview'", TextView.class);
    target.llWhitePreview = Utils.findRequiredView(source, R.id.ll_white_preview, "field 'llWhitePreview'");
    target.tvWhitePreview = Utils.findRequiredViewAsType(source, R.id.tv_white_preview, "field 'tvWhitePreview'", TextView.class);
    target.tvCssCode = Utils.findRequiredViewAsType(source, R.id.tv_css_code, "field 'tvCssCode'", TextView.class);
    target.tvTextFondCode = Utils.findRequiredViewAsType(source, R.id.tv_text_fond_code, "field 'tvTextFondCode'", TextView.class);
    target.tvTextFondCodePreview = Utils.findRequiredViewAsType(source, R.id.tv_text_fond_code_preview, "field 'tvTextFondCodePreview'", TextView.class);
    target.tvBackgroundCode = Utils.findRequiredViewAsType(source, R.id.tv_background_code, "field 'tvBackgroundCode'", TextView.class);
    target.tvBackgroundCodePreview = Utils.findRequiredViewAsType(source, R.id.tv_background_code_preview, "field 'tvBackgroundCodePreview'", TextView.class);
    target.tvBorderCode = Utils.findRequiredViewAsType(source, R.id.tv_border_code, "field 'tvBorderCode'", TextView.class);
    target.tvBorderCodePreview = Utils.findRequiredViewAsType(source, R.id.tv_border_code_preview, "field 'tvBorderCodePreview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorHexAnalysisActivity target = this.target;
    // A repeated call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added to one list must also
    // be added to the other.
    target.rootLayout = null;
    target.rlTopbar = null;
    target.tvTitle = null;
    target.menuFab = null;
    target.tvColorHexTitle = null;
    target.tvPreviewHex = null;
    target.tvColorSpacesTitle = null;
    target.llSpaces = null;
    target.recyclerSpaces = null;
    target.tvColorBaseTitle = null;
    target.llBase = null;
    target.recyclerBase = null;
    target.recyclerSimilar = null;
    target.llBlackPreview = null;
    target.tvBlackPreview = null;
    target.llWhitePreview = null;
    target.tvWhitePreview = null;
    target.tvCssCode = null;
    target.tvTextFondCode = null;
    target.tvTextFondCodePreview = null;
    target.tvBackgroundCode = null;
    target.tvBackgroundCodePreview = null;
    target.tvBorderCode = null;
    target.tvBorderCodePreview = null;
  }
}
