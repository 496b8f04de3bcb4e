/*
 * A web page fragment built on BaseWebViewFragment: it binds a title view and a back button,
 * applies an optional user agent, loads the page, and decides which URLs the WebView may load
 * itself. BrowserActivity creates it through newInstance, passing the URL and both settings
 * objects in its arguments. Page titles arrive through onReceivedTitle, and showing or hiding a
 * custom view switches the status bar between a black style and a white style.
 */
package com.dalberen.colortools.ui.browser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalberen.colortools.R;
import com.dalberen.colortools.been.MyWebSetting;
import com.gyf.immersionbar.ImmersionBar;
import com.sniffer.xwebview.BaseWebViewFragment;
import com.sniffer.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.sniffer.xwebview.util.webutil.XWebSetting;

import app.util.StringUtil;

public class BrowserFragment extends BaseWebViewFragment {

    private static final String TAG = "BrowserX5Fragment";

    private Unbinder unbinder;

    @BindView(R.id.headTitle)
    public TextView headTitle;

    private MyWebSetting myWebSetting;

    public static BrowserFragment newInstance(String url, XWebSetting xWebSetting, MyWebSetting myWebSetting) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();

        // These literal keys equal the values of BrowserActivity's private EXTRA_WEB_URL and
        // EXTRA_WEB_SETTING, so changing either side alone breaks the match.
        bundle.putString("web_url", url);
        bundle.putParcelable("web_setting", xWebSetting);
        bundle.putParcelable(BrowserActivity.EXTRA_WEB_MY_SETTING, myWebSetting);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser_d;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding runs first, so headTitle and the back button's click handler are attached before
        // the rest of setup; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, layout);
        super.initView(savedInstanceState);
        myWebSetting = getArguments().getParcelable(BrowserActivity.EXTRA_WEB_MY_SETTING);

        // If the arguments have no entry, this falls back to defaults, which carry no user agent.
        if (myWebSetting == null) {
            myWebSetting = new MyWebSetting();
        }

        // The user agent is set before loadUrl, so the very first request already carries it.
        if (!StringUtil.isEmpty(myWebSetting.getUserAgent())) {
            webView.getSettings().setUserAgentString(myWebSetting.getUserAgent());
        }

        webView.loadUrl(loadUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view is destroyed before initView has bound it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        //导航条白色 状态栏字色黑色
        ImmersionBar.with(this)
                //是否解决状态栏与布局重叠， 解决顶部布局中的 布局被状态栏顶上去的问题
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onReceivedTitle(WebView t_view, String t_title) {
        // Reads the title and URL from the WebView instead of from the callback arguments, and
        // shows the URL whenever the title is empty.
        String webUrl = getWebView().getUrl();
        String webTitle = getWebView().getTitle();
        headTitle.setText(StringUtil.isEmpty(webTitle) ? webUrl : webTitle);
    }

    @Override
    public void onShowCustomView(View t_view, WebChromeClient.CustomViewCallback
            t_customViewCallback) {
        super.onShowCustomView(t_view, t_customViewCallback);
        ImmersionBar.with(this)
                //是否解决状态栏与布局重叠， 解决顶部布局中的 布局被状态栏顶上去的问题
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.color_black)
                .init();
    }

    @OnClick(R.id.bottomGoBackButton)
    public void onViewClicked(View view) {
        String nowUrl = webView.getUrl();

        // When there is no current URL, the click does nothing, not even finish the activity.
        if (nowUrl == null) {
            return;
        }

        nowUrl.equals("about:blank");

        String nowTitle = webView.getTitle();

        if (view.getId() == R.id.bottomGoBackButton) {//后退
            // With no history the host activity is closed; otherwise the WebView goes back one
            // step.
            if (!webView.canGoBack()) {
                getActivity().finish();
            } else {
                webView.goBack();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView t_view, String t_url) {
        // An empty URL is blocked: returning true stops the WebView from loading it.
        if (StringUtil.isEmpty(t_url)) {
            return true;
        }

        boolean isHttp = ShouldOverrideUrlUtil.isHttp(t_url);

        // http and https links return false so the WebView loads them itself; any other scheme is
        // handed to one of two helpers chosen by the filter flag, and the WebView is then kept
        // from loading it.
        if (isHttp) {
            return false;
        }

        //是否过滤非正常Scheme
        if (xWebSetting.isFilterScheme()) {
            ShouldOverrideUrlUtil.goThunderScheme(getActivity(), t_url);
        } else {
            ShouldOverrideUrlUtil.goScheme(getActivity(), t_url);
        }

        return true;
    }
}
