/*
 * Tests BrowserActivity under Robolectric by building it from VIEW or SEND intents and reading
 * what its WebView shadow recorded. The first test checks which links reach the page: the url
 * query parameter of a VIEW link (or the link itself), the text of a shared link, and a link
 * delivered later through newIntent. The second test reads a user agent and a scheme filter from
 * the link's query, then checks the header title, how outgoing schemes are routed, and back
 * navigation. The helpers build explicit intents and read the fragment's WebView through its
 * shadow.
 */
package com.dalberen.colortools.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalberen.colortools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Each loaded() call sets up a fresh activity, so no case can see a URL left over from
     * another.
     */
    @Test
    public void loadsOnlyWebLinksFromViewAndSharedIntents() {
        // the url parameter of a VIEW link, else the link itself
        assertEquals("https://page.example/a", loaded(view("https://open.example/?url=https%3A%2F%2Fpage.example%2Fa")));
        // With no url parameter, the VIEW link itself is what loads.
        assertEquals("http://page.example/b", loaded(view("http://page.example/b")));
        // A SEND intent carries the link as its EXTRA_TEXT, not as its data.
        assertEquals("https://shared.example/c", loaded(send("https://shared.example/c")));
        // not http(s): refused, nothing is loaded
        assertTrue(TextUtils.isEmpty(loaded(view("https://open.example/?url=ftp%3A%2F%2Ffiles.example%2Fx"))));
        assertTrue(TextUtils.isEmpty(loaded(send("look at this"))));

        // a later link reaches the open browser
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                view("https://page.example/a")).setup();
        // newIntent delivers to the running activity instead of building another one, so the last
        // loaded URL moves from page a to the shared page d.
        controller.newIntent(send("https://shared.example/d"));
        assertEquals("https://shared.example/d", web(controller.get()).getLastLoadedUrl());
    }

    @Test
    public void titleUserAgentSchemesAndBack() {
        // The query carries three settings: the page url, userAgent (which decodes to UA-Test/1)
        // and isFilterScheme=true.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, view(
                "https://open.example/?url=https%3A%2F%2Fpage.example%2Fa&userAgent=UA-Test%2F1&isFilterScheme=true"))
                .setup().get();
        WebView webView = activity.fragment.getWebView();
        ShadowWebView shadow = web(activity);
        assertEquals("UA-Test/1", webView.getSettings().getUserAgentString());

        // The header shows whatever webView.getTitle() returns, which here is the loaded URL, not
        // the "Page A" passed to the chrome client.
        shadow.getWebChromeClient().onReceivedTitle(webView, "Page A");
        assertEquals(webView.getTitle(), activity.fragment.headTitle.getText().toString());
        assertEquals("https://page.example/a", activity.fragment.headTitle.getText().toString());

        // filtered: web links load in the page, only thunder:// leaves it, other schemes are dropped
        WebViewClient client = shadow.getWebViewClient();
        // false means the WebView handles the web link itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://page.example/b"));
        // true with no started activity means the filtered scheme is swallowed.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://pay"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "thunder://abc"));
        assertEquals(Uri.parse("thunder://abc"), shadowOf(activity).getNextStartedActivity().getData());

        // back: the button steps through the history, the back key closes at its start
        shadow.pushEntryToHistory("https://page.example/a");
        shadow.pushEntryToHistory("https://page.example/b");
        activity.findViewById(R.id.bottomGoBackButton).performClick();
        // The click's work is posted, so the main looper is idled before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://page.example/a", webView.getUrl());
        assertFalse(activity.isFinishing());
        // The history now sits at its first entry, so the back key is consumed and closes the
        // activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());

        // no settings in the link: the default user agent, and other schemes go to the system
        BrowserActivity plain = Robolectric.buildActivity(BrowserActivity.class, view("https://page.example/z")).setup().get();
        WebView plainView = plain.fragment.getWebView();
        assertNotEquals("UA-Test/1", plainView.getSettings().getUserAgentString());
        // Without isFilterScheme, a non-web scheme is passed to the system even if it would be
        // dropped under the filter.
        assertTrue(web(plain).getWebViewClient().shouldOverrideUrlLoading(plainView, "weixin://pay"));
        assertEquals(Uri.parse("weixin://pay"), shadowOf(plain).getNextStartedActivity().getData());
    }

    /**
     * setClass makes the intent explicit, so Robolectric can build BrowserActivity from it.
     */
    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), BrowserActivity.class);
    }

    private static Intent send(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .setClass(RuntimeEnvironment.getApplication(), BrowserActivity.class);
    }

    private static ShadowWebView web(BrowserActivity activity) {
        return shadowOf(activity.fragment.getWebView());
    }

    /**
     * Returns null when the activity loaded nothing, which is what the refusal cases expect.
     */
    private static String loaded(Intent intent) {
        return web(Robolectric.buildActivity(BrowserActivity.class, intent).setup().get()).getLastLoadedUrl();
    }
}
