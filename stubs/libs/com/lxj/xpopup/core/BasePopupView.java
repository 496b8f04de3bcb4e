// Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup laid over the activity's content view: this view is a full-size dimmed shade and the
 * popup's content (inflated from getImplLayoutId, or added by a subclass in onCreate) sits in it.
 * A tap on the shade dismisses the popup unless the builder said otherwise.
 */
public class BasePopupView extends FrameLayout {

    private static final int DURATION = 300;

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;

    /**
     * Unlike XPopup, which dismisses on the back key unless told not to, this stub handles no back
     * press, so the key goes to the activity below the popup.
     */
    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setClickable(true);   // the shade takes the touches meant for the activity below
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** Layout of the content; 0 when the subclass adds its views in onCreate. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** A vertical card with rounded corners, the body of the built-in popups. */
    protected LinearLayout createCard(int color) {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        card.setBackground(bg);
        return card;
    }

    /** Once, when first shown (again after a destroying dismiss), with the content in place. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    int contentGravity() {
        return Gravity.CENTER;
    }

    PopupAnimation defaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        showing = true;
        ViewGroup root = findActivity(getContext()).findViewById(android.R.id.content);
        root.clearDisappearingChildren();   // ends a dismiss animation of this popup still running
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                ((LayoutParams) content.getLayoutParams()).gravity = contentGravity();
                addView(content);
            }
            onCreate();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setClickable(true);   // taps on the content do not reach the shade
            }
        }
        animateContent(true);
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        // the running animation keeps the removed views drawn until it ends
        animateContent(false);
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    public boolean isShow() {
        return showing;
    }

    private void animateContent(boolean in) {
        // "away" is 0 when the popup is fully shown and 1 when it is gone
        float awayFrom = in ? 1f : 0f;
        float awayTo = in ? 0f : 1f;
        Animation shade = new AlphaAnimation(1f - awayFrom, 1f - awayTo);
        shade.setDuration(DURATION);
        startAnimation(shade);
        PopupAnimation type = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : defaultAnimation();
        for (int i = 0; i < getChildCount(); i++) {
            Animation move;
            if (type == PopupAnimation.TranslateAlphaFromTop) {
                move = translateY(-awayFrom, -awayTo);
            } else if (type == PopupAnimation.TranslateFromBottom) {
                move = translateY(awayFrom, awayTo);
            } else {
                float s0 = 1f - 0.15f * awayFrom;
                float s1 = 1f - 0.15f * awayTo;
                move = new ScaleAnimation(s0, s1, s0, s1,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            move.setDuration(DURATION);
            getChildAt(i).startAnimation(move);
        }
    }

    private static Animation translateY(float fromSelf, float toSelf) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromSelf, Animation.RELATIVE_TO_SELF, toSelf);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
