/*
 * Hosts a single web page screen: it works out a URL and two settings objects from whatever intent
 * started it, then places a BrowserFragment built from them into the layout. handleIntent fills
 * the url, xWebSetting and myWebSetting fields, and initView must call it before creating the
 * fragment, because the fragment receives those values as arguments. A later intent sent to the
 * running activity goes through onNewIntent, which parses it again and reloads the existing
 * fragment's WebView. The back key first leaves landscape, then walks back through WebView
 * history, and only then finishes.
 */
package com.dalberen.colortools.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseActivity;
import com.dalberen.colortools.been.MyWebSetting;
import com.gyf.immersionbar.ImmersionBar;
import com.sniffer.xwebview.util.webutil.XWebSetting;

import common.base.app.util.ScreenUtil;
import app.util.StringUtil;

import java.util.Objects;

public class BrowserActivity  extends BaseActivity {

    private static final String TAG = "BrowserActivity";

    /**
     * Bundle keys written by invoke and read back in handleIntent; BrowserFragment repeats the
     * first two as literal strings because these constants are private.
     */
    private static final String EXTRA_WEB_URL = "web_url";
    private static final String EXTRA_WEB_SETTING = "web_setting";
    public static final String EXTRA_WEB_MY_SETTING = "EXTRA_WEB_MY_SETTING";

    /**
     * Kept so onKeyDown and onNewIntent can reach the WebView; it stays null until initView
     * commits the fragment.
     */
    public BrowserFragment fragment;

    private String url = "";
    private XWebSetting xWebSetting = null;
    private MyWebSetting myWebSetting = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_browser;
    }

    /**
     * 打开浏览器
     *
     * @param context
     * @param url
     * @param xWebSetting
     * @param myWebSetting
     */
    public static void invoke(Context context, String url, XWebSetting xWebSetting, MyWebSetting myWebSetting) {
        // These keys must match the ones read in handleIntent's extras branch, which only runs
        // when neither a data URI nor shared text gave an http or https URL.
        Intent intent = new Intent(context, BrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_WEB_URL, url);
        bundle.putParcelable(EXTRA_WEB_SETTING, xWebSetting);
        bundle.putParcelable(EXTRA_WEB_MY_SETTING, myWebSetting);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开浏览器
     *
     * @param context
     * @param url
     */
    public static void invoke(Context context, String url) {
        // Passes default, empty settings objects, so the extras branch in handleIntent gets
        // non-null settings from this entry point.
        invoke(context, url, new XWebSetting(), new MyWebSetting());
    }


    /**
     * Picks the URL in priority order: first the data URI's url query parameter, or the whole data
     * string when that parameter is empty; then the shared text; then the extras written by
     * invoke. The first two sources are kept only if isWebUrl accepts them, while the extras URL
     * is taken unchecked. Only the data URI branch and the extras branch replace the settings, so
     * when onNewIntent gets an intent with neither, the values from the previous intent remain.
     */
    private void handleIntent(Intent t_intent) {
        Bundle extras = t_intent.getExtras();
        // onNewIntent calls this again: drop the previous intent's URL.
        url = "";

        //读取 URL Scheme 中的参数
        Uri t_uri = t_intent.getData();
        if (t_uri != null) {
            url = t_uri.getQueryParameter("url");
            //没有 url 参数时使用完整链接
            if (StringUtil.isEmpty(url)) {
                url = t_intent.getDataString();
            }

            String userAgent = t_uri.getQueryParameter("userAgent");
            String isFilterScheme = t_uri.getQueryParameter("isFilterScheme");//是否过滤非正常Scheme
            String isHideTopTitle = t_uri.getQueryParameter("isHideTopTitle");
            String isHideFloatMenu = t_uri.getQueryParameter("isHideFloatMenu");

            // A data URI always starts from fresh defaults, so options from an earlier URI do not
            // carry over.
            myWebSetting = new MyWebSetting();
            xWebSetting = new XWebSetting();

            if (!StringUtil.isEmpty(userAgent)) {
                myWebSetting.setUserAgent(userAgent);
            }

            //是否过滤非正常Scheme
            if (Objects.equals(isFilterScheme, "true")) {
                xWebSetting.setFilterScheme(true);
            }
        }

        // For example, a data string with an ftp scheme and no url parameter fails here and is
        // cleared, which lets the shared-text branch try next.
        if (!isWebUrl(url)) {
            url = "";
        }

        if (StringUtil.isEmpty(url)) {
            url = t_intent.getStringExtra(Intent.EXTRA_TEXT);
            if (!isWebUrl(url)) {
                url = "";
            }
        }

        //内部请求跳转
        if (StringUtil.isEmpty(url) && extras != null) {
            url = extras.getString(EXTRA_WEB_URL);
            xWebSetting = extras.getParcelable(EXTRA_WEB_SETTING);
            myWebSetting = extras.getParcelable(EXTRA_WEB_MY_SETTING);
        }

        // Makes sure both settings are non-null before they are passed into the fragment.
        if (xWebSetting == null) {
            xWebSetting = new XWebSetting();
        }
        if (myWebSetting == null) {
            myWebSetting = new MyWebSetting();
        }
    }

    /**
     * Trims the string, then compares the parsed scheme without regard to case, so "HTTPS" passes;
     * a string with no scheme, such as a bare host name, gives a null scheme and fails.
     */
    private static boolean isWebUrl(String t_url) {
        if (StringUtil.isEmpty(t_url)) {
            return false;
        }
        String scheme = Uri.parse(t_url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void initLightStatusBar() {
        //导航条白色 状态栏字色黑色
        ImmersionBar.with(this)
                //是否解决状态栏与布局重叠， 解决顶部布局中的 布局被状态栏顶上去的问题
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Must run before the transaction below, since the fragment is built from url, xWebSetting
        // and myWebSetting.
        handleIntent(getIntent());

        //加载浏览器页面
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.web_view_fragment, fragment = BrowserFragment.newInstance(url, xWebSetting, myWebSetting))
                .commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait brings back the white status bar with dark text that initLightStatusBar uses.
        // Landscape switches to a black bar with light text and lets content draw under it, the
        // same two styles BrowserFragment applies when a custom view is hidden or shown.
        if (ScreenUtil.isPortrait(this)) {
            //导航条白色 状态栏字色黑色
            ImmersionBar.with(this)
                    //是否解决状态栏与布局重叠， 解决顶部布局中的 布局被状态栏顶上去的问题
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.color_white)
                    .init();
        } else {
            ImmersionBar.with(this)
                    //是否解决状态栏与布局重叠， 解决顶部布局中的 布局被状态栏顶上去的问题
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.color_black)
                    .init();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is read from the event, not from the keyCode argument; every back key-down
        // reaching this branch is consumed, so super only sees other keys and events.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // In landscape, back only returns to portrait and restores the non-fullscreen
                // window without the keep-screen-on flag; it neither navigates nor closes.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    return true;
                }

                if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                    fragment.getWebView().goBack();
                    return true;
                }

                // Reached when there is no fragment, no WebView, or no history left.
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent t_intent) {
        super.onNewIntent(t_intent);
        // Parses the new intent into the shared fields; only the resulting url is sent on to the
        // fragment that already exists.
        handleIntent(t_intent);
        if (fragment != null) {
            fragment.webView.loadUrl(url, true);
        }
    }
}
