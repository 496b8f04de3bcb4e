/*
 * Assigns ColorPreviewActivity's two view fields by id and clears them again. unbind may run only
 * once per binding; a second call throws IllegalStateException.
 */
package com.dalberen.colortools.ui.color_preview;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalberen.colortools.R;
import com.github.clans.fab.FloatingActionMenu;

public class ColorPreviewActivity_ViewBinding implements Unbinder {
    private ColorPreviewActivity target;

    @UiThread
    public ColorPreviewActivity_ViewBinding(ColorPreviewActivity target) {
        // Looks views up under the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColorPreviewActivity_ViewBinding(ColorPreviewActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not of the given class, naming the quoted
        // field in the message.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
        target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast.
        this.target = null;

        target.rootLayout = null;
        target.menuFab = null;
    }
}
