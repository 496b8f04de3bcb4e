// Stand-in for xwebview (com.sniffer.xwebview): the WebView that BaseWebViewFragment hosts.
package com.sniffer.xwebview;

import android.content.Context;
import android.webkit.WebView;

public class XWebView extends WebView {

    private boolean clearHistoryOnFinish;

    public XWebView(Context context) {
        super(context);
    }

    /**
     * @param clearHistory true to start a new history with this page, so back leaves the page
     *                     instead of returning to the earlier ones
     */
    public void loadUrl(String url, boolean clearHistory) {
        clearHistoryOnFinish = clearHistory;
        loadUrl(url);
    }

    /**
     * Called by the fragment's WebViewClient when a page has finished loading.
     */
    void onPageFinished() {
        if (clearHistoryOnFinish) {
            clearHistoryOnFinish = false;
            clearHistory();
        }
    }
}
