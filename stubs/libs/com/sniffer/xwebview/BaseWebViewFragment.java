// Stand-in for xwebview (com.sniffer.xwebview): a fragment that inflates the subclass's layout,
// puts an XWebView into its container and forwards the web view's callbacks to the subclass.
package com.sniffer.xwebview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sniffer.xwebview.util.webutil.XWebSetting;

public abstract class BaseWebViewFragment extends Fragment {

    private static final String ARG_WEB_URL = "web_url";
    private static final String ARG_WEB_SETTING = "web_setting";
    /**
     * Name of the id of the ViewGroup, in the subclass's layout, that receives the web view.
     */
    private static final String WEB_CONTAINER_ID = "web_container";

    /** The inflated layout of getLayoutId(). */
    public View layout;
    public XWebView webView;
    public String loadUrl;
    public XWebSetting xWebSetting;

    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int orientationBeforeCustomView;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl = requireArguments().getString(ARG_WEB_URL);
        xWebSetting = requireArguments().getParcelable(ARG_WEB_SETTING);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(getLayoutId(), container, false);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * Creates the web view in the layout's web_container and sets up its clients. The page is
     * not loaded here: the subclass loads loadUrl once its own setup is done.
     */
    public void initView(Bundle savedInstanceState) {
        int containerId = getResources().getIdentifier(WEB_CONTAINER_ID, "id", requireContext().getPackageName());
        ViewGroup container = layout.findViewById(containerId);
        webView = new XWebView(requireContext());
        container.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return BaseWebViewFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ((XWebView) view).onPageFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                BaseWebViewFragment.this.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                BaseWebViewFragment.this.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                BaseWebViewFragment.this.onHideCustomView();
            }
        });
    }

    public XWebView getWebView() {
        return webView;
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * @return true to keep the web view from loading the url
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Shows the page's full-screen view (a video) over the whole window, in landscape, with the
     * screen kept on.
     */
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = requireActivity();
        customView = view;
        customViewCallback = callback;
        orientationBeforeCustomView = activity.getRequestedOrientation();
        ((FrameLayout) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.GONE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Removes the full-screen view and restores the window as it was before onShowCustomView.
     */
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        Activity activity = requireActivity();
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setRequestedOrientation(orientationBeforeCustomView);
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
    }
}
