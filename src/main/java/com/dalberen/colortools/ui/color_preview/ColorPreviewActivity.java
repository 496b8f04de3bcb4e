/*
 * Shows one chosen color full-screen. Callers start it through invoke, which puts the color int in
 * the intent. initView reads the color back, or white if it is absent, paints the root layout and
 * status bar with it, and makes the menu button close the screen. A shared-element transition is
 * used when a shared view is given on Lollipop or later; otherwise invoke, finish and
 * startActivityForResult apply slide animations.
 */
package com.dalberen.colortools.ui.color_preview;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseActivity;
import com.github.clans.fab.FloatingActionMenu;
import com.gyf.immersionbar.ImmersionBar;

import app.util.ColorUtils;

public class ColorPreviewActivity extends BaseActivity {
    /**
     * Key written by invoke and read by readColorFromIntent; if the two do not match, the screen
     * falls back to white.
     */
    private static final String EXTRA_COLOR_KEY = "EXTRA_COLOR";

    /**
     * Packed ARGB color int, set in initView before any view uses it.
     */
    private int selectedColor;

    @BindView(R.id.root)
    public RelativeLayout rootLayout;
    @BindView(R.id.menu_fab)
    public FloatingActionMenu menuFab;

    /**
     * A missing extra yields Color.WHITE, so the screen always has a color to paint.
     */
    private void readColorFromIntent() {
        Intent intent = getIntent();
        selectedColor = intent.getIntExtra(EXTRA_COLOR_KEY, Color.WHITE);
    }

    /**
     * With a non-null shared view on Lollipop or later, that view animates into the new screen
     * under the transition name "share". Otherwise the screen starts plainly and slides in from
     * the bottom.
     */
    public static void invoke(Activity activity, int selectedColor, View sharedElements) {
        Intent intent = new Intent(activity, ColorPreviewActivity.class);
        intent.putExtra(EXTRA_COLOR_KEY, selectedColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && sharedElements != null) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements, "share");
            activity.startActivity(intent,options.toBundle());
        } else {
            activity.startActivity(intent);
            // overridePendingTransition only takes effect when called right after startActivity.
            activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out); //activity进入,退出动画
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Lollipop and later rely on the reverse scene transition; older versions get the slide,
        // which must follow super.finish() to apply.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //5.0之前系统退出时添加退出动画
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out); //activity进入,退出动画
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_color_preview;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Must run before selectedColor is used below.
        readColorFromIntent();
        rootLayout.setBackgroundColor(selectedColor);

        // Dark status-bar icons on a light color, light icons on a dark one.
        final boolean darkBG = ColorUtils.isBackgroundDark(selectedColor);

        // statusBarDarkFont(true) gives dark icons, so it is set only when the background is not
        // dark.
        ImmersionBar.with(this)
                .statusBarColorInt(selectedColor)
                .statusBarDarkFont(!darkBG)
                .init();

        menuFab.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through finish() also applies the pre-Lollipop exit animation.
                finish();
            }
        });

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Activity.startActivity routes through startActivityForResult, so this adds the slide to
        // plain starts from this screen as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { //5.0之前系统启动时添加动画
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out); //activity进入,退出动画
        }
    }
}
