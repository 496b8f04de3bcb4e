// Stand-in for BRVAH 2.x (com.chad.library.adapter.base), which no registry serves.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Animators run on a row's view when it is shown (see BaseQuickAdapter.openLoadAnimation).
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
