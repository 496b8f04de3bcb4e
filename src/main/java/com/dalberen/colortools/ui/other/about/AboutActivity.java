/*
 * Shows a help or about text fetched from remote configuration. invoke starts the screen with a
 * title and a config key as intent extras. initView reads both back, makes the toolbar the action
 * bar with an up arrow and that title, and asks ConfigRepository for config entries under the key.
 * The entry whose flag matches the key is rendered as HTML into tvHelp with tappable links, while
 * a loading dialog covers the request.
 */
package com.dalberen.colortools.ui.other.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseActivity;
import com.dalberen.colortools.been.base.BaseConfigBeen;
import com.gyf.immersionbar.ImmersionBar;

import app.remote.ConfigRepository;
import app.remote.subscriber.ApiSubscriber;
import app.util.HtmlUtil;

import java.util.List;

/**
 * 描    述：帮助页面
 */
public class AboutActivity extends BaseActivity {
    private static final String EXTRA_TITLE_KEY = "EXTRA_TITLE";
    private static final String EXTRA_CONFIG_KEY = "EXTRA_CONFIG";

    /**
     * Both extras are read back in initView; a null configKey matches no entry's flag, so tvHelp
     * keeps its layout text.
     */
    public static void invoke(Context context, String title, String configKey) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra(EXTRA_TITLE_KEY, title);
        intent.putExtra(EXTRA_CONFIG_KEY, configKey);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvHelp)
    public TextView tvHelp;

    @Override
    public void initLightStatusBar() {
        // The status bar gets the primary dark color with light (not dark) icons, and the content
        // is fitted to the system windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.colorPrimaryDark)
                .init();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE_KEY);
        String configKey = intent.getStringExtra(EXTRA_CONFIG_KEY);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Through the action bar, so the activity label set in onPostCreate does not replace it.
        getSupportActionBar().setTitle(title);

        // The dialog is dismissed in both onNext and onError, so the request closes it whether it
        // succeeds or fails.
        showLoadingDialog();
        ConfigRepository.getInstance().getConfigLists(configKey)
                .subscribe(new ApiSubscriber<List<BaseConfigBeen>>(null) {
                    @Override
                    public void onNext(List<BaseConfigBeen> configBeens) {
                        // Every entry is checked, so when several share the flag the last one's
                        // text wins; when none matches, tvHelp is left unchanged.
                        for (BaseConfigBeen baseConfigBeen : configBeens) {
                            if (baseConfigBeen.getFlag().equals(configKey)) {
                                // The stored value passes through HtmlUtil.format before
                                // Html.fromHtml parses it; LinkMovementMethod makes the resulting
                                // links respond to taps.
                                tvHelp.setText(Html.fromHtml(HtmlUtil.format(baseConfigBeen.getValue())));
                                tvHelp.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


}
