/*
 * Drives the settings screen's version and agreement rows, and ConfigRepository's config, GET and
 * POST calls, against a stub HTTP server whose base URL setUp puts in RetrofitManager's server
 * property. Every Rx task is counted through a schedule hook. That lets settle idle the main
 * looper until the count is back to zero, so the assertions see finished requests. A test that
 * must inspect raw requests or shape a reply starts a second local server with startLocal, which
 * repoints the same property. tearDown stops both servers and undoes the property and the hook, so
 * nothing carries into the next test.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalberen.colortools.R;
import com.dalberen.colortools.been.base.BaseConfigBeen;
import com.dalberen.colortools.ui.index_setting.IndexSettingFragment;
import com.dalberen.colortools.ui.main.MainActivity;
import com.dalberen.colortools.ui.other.about.AboutActivity;
import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.main.config.remote.client.RetrofitManager;
import app.main.config.remote.support.crypto.CryptoUtil;
import app.remote.subscriber.ApiSubscriber;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Settings rows that reach the config server, and ConfigRepository's calls, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRemoteTest {
    // Rx work scheduled (io and main) and not yet run: 0 once every request has been answered on main.
    private final AtomicInteger pending = new AtomicInteger();
    /**
     * Set only by startLocal; tearDown stops it when a test started one.
     */
    private HttpServer local;

    @Before
    public void setUp() throws Exception {
        // The hook wraps every task Rx schedules. The count goes up when a task is scheduled, not
        // when it starts, so work still waiting in a queue already keeps settle from returning.
        RxJavaPlugins.setScheduleHandler(run -> {
            pending.incrementAndGet();
            return () -> {
                try {
                    run.run();
                } finally {
                    // Decremented in finally so a task that throws still lets settle return
                    // instead of running into its time limit.
                    pending.decrementAndGet();
                }
            };
        });
        // StubServer.start returns the base URL; the property must be set before any request is
        // made for the calls to reach the stub.
        System.setProperty(RetrofitManager.SERVER_PROPERTY, StubServer.start());
        // Cleared so a toast from an earlier test cannot satisfy getTextOfLatestToast.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        if (local != null) {
            local.stop(0);
        }
        System.clearProperty(RetrofitManager.SERVER_PROPERTY);
        // Removes the counting hook so later tests schedule without it.
        RxJavaPlugins.reset();
    }

    /** Idles the main looper until all Rx work has run (bounded). */
    private void settle() throws InterruptedException {
        // Gives up after ten seconds. Each round runs the main-thread work that is queued, then
        // sleeps briefly so io threads can finish and post their results for the next round.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() == 0) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("remote call did not finish");
            }
            Thread.sleep(5);
        }
    }

    /**
     * setup runs create, start and resume, so the tab views exist. The idle lets the tab click
     * switch pages and attach the settings fragment before rows are looked up.
     */
    private static MainActivity openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickRow(MainActivity activity, String title) {
        // findFirst().get() throws if no settings fragment is attached, so openSettings must have
        // run first.
        IndexSettingFragment fragment = (IndexSettingFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(IndexSettingFragment.class::isInstance).findFirst().get();
        RecyclerView recycler = fragment.recycler;
        // Only rows the RecyclerView has laid out are its children, so a title must be on screen
        // to be found.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView tv = recycler.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && title.contentEquals(tv.getText())) {
                recycler.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + title);
    }

    /** A server on 127.0.0.1 that keeps each request's headers and body and answers with {@code reply}. */
    private List<Map<String, String>> startLocal(String reply) throws Exception {
        // The list is synchronized because the handler adds to it on the server's thread while the
        // test reads it.
        List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            Map<String, String> seen = new ConcurrentHashMap<>();
            // Header names are lowercased so lookups do not depend on how the server capitalises
            // them; a repeated header's values are joined with commas.
            exchange.getRequestHeaders().forEach((k, v) -> seen.put(k.toLowerCase(), String.join(",", v)));
            // Keys that start with a colon cannot collide with real header names.
            seen.put(":method", exchange.getRequestMethod());
            seen.put(":path", exchange.getRequestURI().getPath());
            seen.put(":body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(seen);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent so the client reads the whole reply and the exchange
            // ends cleanly.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        local.start();
        // Repointing the property sends later requests here instead of to the stub.
        System.setProperty(RetrofitManager.SERVER_PROPERTY, "http://127.0.0.1:" + local.getAddress().getPort());
        return requests;
    }

    @Test
    public void versionRowToastsNewVersionOnlyWhenOlderAndErrorWhenServerDown() throws Exception {
        MainActivity activity = openSettings();
        // Installed code 2 (manifest), the stub's latest is 3.
        clickRow(activity, "当前版本");
        settle();
        assertEquals("有新版本，请打开应用市场更新", ShadowToast.getTextOfLatestToast());

        // Installed code equal to the latest: nothing is shown.
        Context app = RuntimeEnvironment.getApplication();
        // Raising the installed code to 3, the stub's latest, puts the app level with it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
        ShadowToast.reset();
        clickRow(activity, "当前版本");
        settle();
        assertEquals(0, ShadowToast.shownToastCount());

        // With the stub stopped, the request cannot connect and the error toast is shown instead.
        StubServer.stop();
        clickRow(activity, "当前版本");
        settle();
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementRowsShowTheirConfigTextAndCloseTheDialogAlsoOnFailure() throws Exception {
        MainActivity main = openSettings();
        String[][] rows = {{"用户协议", "《用户协议》", "本应用免费提供取色、调色和色彩空间换算功能。"},
                {"隐私政策", "《隐私政策》", "相机和存储权限仅用于拍摄和读取您选择的图片，图片不会上传。"}};
        List<Intent> intents = new ArrayList<>();
        for (String[] row : rows) {
            clickRow(main, row[0]);
            // The row only asks for AboutActivity and Robolectric does not launch it, so the test
            // builds it from the recorded intent.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
            // Kept so the first screen can be reopened once the server is down.
            intents.add(intent);
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
            settle();
            assertEquals(row[1], about.toolbar.getTitle().toString());
            String text = about.tvHelp.getText().toString();
            assertTrue(text, text.contains(row[2]));
            // The config value is HTML, and no raw tag may reach the TextView.
            assertFalse(text, text.contains("<p>"));
            assertDialogClosed(about);
        }

        StubServer.stop();
        // Reopened with the stub stopped: the placeholder text stays, yet the loading dialog must
        // still be dismissed.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intents.get(0)).setup().get();
        settle();
        assertEquals("加载中…", about.tvHelp.getText().toString());
        assertDialogClosed(about);
    }

    private static void assertDialogClosed(AboutActivity about) {
        // The field and the content frame are both checked, since a cleared field does not prove
        // the popup view was removed.
        assertNull(about.loadingDialog);
        ViewGroup content = about.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof LoadingPopupView);
        }
    }

    @Test
    public void getConfigListsAnswersBothNamesAndRejectsAReplyUnderAnotherKey() throws Exception {
        TestObserver<List<BaseConfigBeen>> both = ConfigRepository.getInstance()
                .getConfigLists("privacy_policy_text", "user_agreement_text").test();
        settle();
        both.assertNoErrors();
        // Collected by flag so the test does not depend on the order in which the two entries come
        // back.
        Map<String, String> configs = new HashMap<>();
        both.values().get(0).forEach(c -> configs.put(c.getFlag(), c.getValue()));
        assertEquals(2, configs.size());
        assertTrue(configs.get("user_agreement_text").startsWith("<h3>用户协议</h3>"));
        assertTrue(configs.get("privacy_policy_text").startsWith("<h3>隐私政策</h3>"));

        // A reply whose hash names another key is refused.
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("hash", "0123456789abcdef0123456789abcdef");
        // The data is encrypted with CryptoUtil's own key and IV, so this reply differs from a
        // valid one only in its hash field.
        reply.addProperty("data", CryptoUtil.encrypt("[{\"flag\":\"a\",\"value\":\"b\"}]", CryptoUtil.getKey(), CryptoUtil.getIv()));
        startLocal(reply.toString());
        TestObserver<List<BaseConfigBeen>> foreign = ConfigRepository.getInstance().getConfigLists("a").test();
        settle();
        foreign.assertNoValues();
        assertEquals(1, foreign.errorCount());
        // parseException maps the raw throwable to the code the app's subscribers act on.
        assertEquals(ApiSubscriber.ERROR_PARSE, ApiSubscriber.parseException(foreign.errors().get(0)).getCode());
    }

    @Test
    public void plainGetAndPostReturnTheBodyAndCarryTheHeaders() throws Exception {
        MediaType form = MediaType.parse("application/x-www-form-urlencoded");
        // the converter's post(url, body) is run by the colour report's test
        TestObserver<String> missing = ConfigRepository.getInstance().get("/no/such/path").test();
        settle();
        // The stub answers an unknown path with 404, which parseException turns into a message
        // carrying the status.
        assertEquals("服务器错误(404)", ApiSubscriber.parseException(missing.errors().get(0)).getMessage());

        List<Map<String, String>> requests = startLocal("pong");
        TestObserver<String> get = ConfigRepository.getInstance()
                .get("/app/ping", Collections.singletonMap("X-Token", "t1"), true).test();
        // Settling between the two calls fixes their order: index 0 is the GET and index 1 the
        // POST.
        settle();
        TestObserver<String> post = ConfigRepository.getInstance()
                .post("/app/echo", RequestBody.create(form, "a=1"), Collections.singletonMap("X-Token", "t2")).test();
        settle();
        get.assertValue("pong");
        post.assertValue("pong");
        assertEquals("GET", requests.get(0).get(":method"));
        assertEquals("/app/ping", requests.get(0).get(":path"));
        assertEquals("t1", requests.get(0).get("x-token"));
        assertEquals("POST", requests.get(1).get(":method"));
        assertEquals("/app/echo", requests.get(1).get(":path"));
        assertEquals("a=1", requests.get(1).get(":body"));
        assertEquals("t2", requests.get(1).get("x-token"));
    }
}
