/*
 * Wires IndexPhotoFragment's view fields and click handling to its inflated layout. The
 * constructor looks up each view by id in the given root and casts it to the field's type. For the
 * five clickable ids it also installs a debounced listener that forwards the tap to onViewClicked.
 * unbind undoes this once: it clears the target's fields, detaches the listeners and drops its own
 * view references, and a second call throws.
 */
package com.dalberen.colortools.ui.index_photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.dalberen.colortools.widget.PressedImageView;
import com.dalberen.colortools.widget.PressedTextView;

public class IndexPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private IndexPhotoFragment target;

  /**
   * Kept so that unbind can remove the click listeners after the target's fields are cleared. The
   * camera button has no field on the target at all.
   */
  private View tvSettingView;
  private View tvAlbumItemsView;
  private View ivAlbumItemsView;
  private View rootViewAlbumItemsView;
  private View menuCameraView;

  @UiThread
  public IndexPhotoFragment_ViewBinding(final IndexPhotoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout
    // or the view has the wrong type.
    target.rlPermissions = Utils.findRequiredViewAsType(source, R.id.rl_permissions, "field 'rlPermissions'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_album_items, "field 'tvAlbumItems' and method 'onViewClicked'");
    target.tvAlbumItems = Utils.castView(view, R.id.tv_album_items, "field 'tvAlbumItems'", PressedTextView.class);
    tvAlbumItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_items, "field 'ivAlbumItems' and method 'onViewClicked'");
    target.ivAlbumItems = Utils.castView(view, R.id.iv_album_items, "field 'ivAlbumItems'", PressedImageView.class);
    ivAlbumItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view_album_items, "field 'rootViewAlbumItems' and method 'onViewClicked'");
    target.rootViewAlbumItems = Utils.castView(view, R.id.root_view_album_items, "field 'rootViewAlbumItems'", LinearLayout.class);
    rootViewAlbumItemsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAlbumItems = Utils.findRequiredViewAsType(source, R.id.rv_album_items, "field 'rvAlbumItems'", GlideRecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    // Bound for its click only; onViewClicked launches the camera for this id.
    view = Utils.findRequiredView(source, R.id.iv_menu_camera, "method 'onViewClicked'");
    menuCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexPhotoFragment target = this.target;
    // Reading and then clearing target makes a repeated unbind fail at once instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPermissions = null;
    target.rlLoading = null;
    target.rlEmpty = null;
    target.tvSetting = null;
    target.rlTopBar = null;
    target.tvAlbumItems = null;
    target.ivAlbumItems = null;
    target.rootViewAlbumItems = null;
    target.rvAlbumItems = null;
    target.swipe = null;
    target.rvPhotos = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvAlbumItemsView.setOnClickListener(null);
    tvAlbumItemsView = null;
    ivAlbumItemsView.setOnClickListener(null);
    ivAlbumItemsView = null;
    rootViewAlbumItemsView.setOnClickListener(null);
    rootViewAlbumItemsView = null;
    menuCameraView.setOnClickListener(null);
    menuCameraView = null;
  }
}
