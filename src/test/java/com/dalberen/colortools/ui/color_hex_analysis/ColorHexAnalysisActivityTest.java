/*
 * Tests the colour report under Robolectric, opened the way the app opens it: MainActivity calls
 * ColorHexAnalysisActivity.invoke, and the intent it starts is built into a report. The space and
 * radix rows come from a converter server. Its address goes through the
 * RetrofitManager.SERVER_PROPERTY system property, which setUp points at StubServer and one test
 * points at a local server that always fails. Responses arrive off the main thread, so waitUntil
 * idles the main looper until the views fill. The rows, texts and rowWith helpers read cell text
 * from the views, and tap and clipboard check what a click copies.
 */
package com.dalberen.colortools.ui.color_hex_analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.been.ColorHexAnalysisPercentages;
import com.dalberen.colortools.ui.color_preview.ColorPreviewActivity;
import com.dalberen.colortools.ui.main.MainActivity;
import com.github.clans.fab.FloatingActionButton;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.main.config.remote.client.RetrofitManager;
import stubserver.StubServer;

/** The colour report opened as the app opens it, against the stub converter. */
@RunWith(RobolectricTestRunner.class)
public class ColorHexAnalysisActivityTest {
    /**
     * The launching activity, so invoke runs with a real host and its view_pager view.
     */
    private MainActivity host;
    /**
     * Set only by the retry test; tearDown stops it when present.
     */
    private HttpServer failing;

    @Before
    public void setUp() throws Exception {
        // The property must be set before any activity is built, so the report's requests go to
        // the stub.
        System.setProperty(RetrofitManager.SERVER_PROPERTY, StubServer.start());
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Toasts are cleared so getTextOfLatestToast only sees toasts from the current test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        if (failing != null) {
            // stop(0) closes at once without waiting for open exchanges.
            failing.stop(0);
        }
        // Cleared so a later test never inherits a server address that is gone.
        System.clearProperty(RetrofitManager.SERVER_PROPERTY);
    }

    /**
     * The report is built from the intent that invoke started, not from one the test made up.
     */
    private ColorHexAnalysisActivity open(int color) {
        ColorHexAnalysisActivity.invoke(host, color, host.findViewById(R.id.view_pager));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ColorHexAnalysisActivity.class, intent).setup().get();
    }

    /**
     * Each pass first runs the callbacks posted to the main looper, then checks the condition,
     * then sleeps 5 ms. It fails after 10 seconds so a missing response cannot hang the build.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
    }

    /** Rows of a spaces/radix table as shown: the visible cells joined by single spaces. */
    private static List<String> rows(ViewGroup recycler) {
        List<String> rows = new ArrayList<>();
        int[] cells = {R.id.tv_data1, R.id.tv_data2, R.id.tv_data3, R.id.tv_data4, R.id.tv_data5};
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            StringBuilder sb = new StringBuilder();
            for (int id : cells) {
                TextView cell = row.findViewById(id);
                // Hidden cells are skipped, so a three-value row reads "RGB 255 136 0" with no
                // trailing blanks.
                if (cell != null && cell.getVisibility() == View.VISIBLE) {
                    sb.append(sb.length() > 0 ? " " : "").append(cell.getText());
                }
            }
            // Children with no visible cells are left out of the list.
            if (sb.length() > 0) {
                rows.add(sb.toString());
            }
        }
        return rows;
    }

    /** Texts of the views with this id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Depth-first, with a parent added before its children, which gives the layout order the
        // expected lists use.
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static View rowWith(ViewGroup recycler, String first) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // contentEquals compares the String with the cell's CharSequence directly; a child
            // without tv_data1 is skipped.
            TextView cell = recycler.getChildAt(i).findViewById(R.id.tv_data1);
            if (cell != null && first.contentEquals(cell.getText())) {
                return recycler.getChildAt(i);
            }
        }
        // Throws instead of returning null, so a missing row fails at the lookup and not later at
        // a tap.
        throw new AssertionError("no row " + first);
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads only the first item of the primary clip; if nothing was ever copied, the clip is
        // null and this throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ColorHexAnalysisActivity openAndLoad(int color) throws InterruptedException {
        ColorHexAnalysisActivity a = open(color);
        // Waits for 7 space rows and 4 radix rows, the counts the tests then compare in full.
        waitUntil(() -> rows(a.recyclerSpaces).size() == 7 && rows(a.recyclerBase).size() == 4);
        return a;
    }

    @Test
    public void spaceAndRadixRowsFillFromTheConverterAndATapCopiesARow() throws Exception {
        // 0xFFFF8800 splits into channels 255, 136 and 0, the values in the RGB row.
        ColorHexAnalysisActivity orange = openAndLoad(0xFFFF8800);
        assertEquals(Arrays.asList("RGB 255 136 0", "CMYK 0.0 46.67 100.0 0.0", "XYZ 53.09 39.9 3.78",
                "L*a*b 69.4 41.71 75.65", "HSV 32.0 100.0 100.0", "LCH 69.4 86.39 61.13", "Yxy 39.9 0.55 0.41"),
                rows(orange.recyclerSpaces));
        // 136 is 10001000 in binary, 210 in octal and 88 in hex. A zero channel stays "0", with no
        // padding.
        assertEquals(Arrays.asList("二进制 11111111 10001000 0", "八进制 377 210 0", "十进制 255 136 0", "十六进制 FF 88 0"),
                rows(orange.recyclerBase));
        assertEquals("#FF8800 色彩空间", orange.tvColorSpacesTitle.getText().toString());
        // After a successful load the loading dialog field is back to null.
        assertNull(orange.loadingDialog);

        tap(rowWith(orange.recyclerSpaces, "CMYK"));
        // The copied text is the row label, a full-width colon, then the cells joined by three
        // spaces. The toast puts a line before the same text.
        assertEquals("CMYK：0.0   46.67   100.0   0.0", clipboard());
        assertEquals("已复制\nCMYK：0.0   46.67   100.0   0.0", ShadowToast.getTextOfLatestToast());
        tap(rowWith(orange.recyclerSpaces, "RGB"));
        assertEquals("RGB：255   136   0", clipboard());
        tap(rowWith(orange.recyclerBase, "十六进制"));
        assertEquals("十六进制：FF   88   0", clipboard());

        ColorHexAnalysisActivity blue = openAndLoad(0xFF3366CC);
        assertEquals(Arrays.asList("RGB 51 102 204", "CMYK 75.0 50.0 0.0 20.0", "XYZ 15.2 13.92 44.46",
                "L*a*b 44.12 10.96 -59.09", "HSV 220.0 75.0 80.0", "LCH 44.12 60.09 280.51", "Yxy 13.92 0.21 0.19"),
                rows(blue.recyclerSpaces));
        // 0x33, 0x66 and 0xCC are 51, 102 and 204, or 110011, 1100110 and 11001100 in binary, with
        // no leading zeros.
        assertEquals(Arrays.asList("二进制 110011 1100110 11001100", "八进制 63 146 314", "十进制 51 102 204", "十六进制 33 66 CC"),
                rows(blue.recyclerBase));
    }

    @Test
    public void failingConverterIsRetriedFourMoreTimesThenToastsAndClosesTheDialog() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port. Every request counts and is answered 503 with
        // no body (length -1).
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        // Replaces the stub address set in setUp, so the report only ever reaches the failing
        // server.
        System.setProperty(RetrofitManager.SERVER_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort());

        ColorHexAnalysisActivity a = open(0xFFFF8800);
        waitUntil(() -> "加载失败 请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Five requests means the first try plus four retries before the failure toast.
        assertEquals(5, requests.get());
        assertNull(a.loadingDialog);
        // No space rows appear after the failure.
        assertTrue(rows(a.recyclerSpaces).isEmpty());
    }

    @Test
    public void localPartsShowForOrangeAndBlackAndATapCopiesThem() throws Exception {
        ColorHexAnalysisActivity orange = openAndLoad(0xFFFF8800);
        // The preview shows the hex code, then the decimal channels in full-width brackets.
        assertEquals("#FF8800\n（255 , 136 , 0）", orange.tvPreviewHex.getText().toString());
        assertEquals("#FF8800 Color Hex", orange.tvColorHexTitle.getText().toString());
        // Each panel has a border of its own, so each is drawn at its own bounds.
        assertNotSame(orange.llSpaces.getBackground(), orange.llBase.getBackground());
        String css = ".mybgcolor {background-color:#FF8800; } \n.myforecolor {color:#FF8800; }\n.mybordercolor {border:3px solid #FF8800; }";
        assertEquals(css, orange.tvCssCode.getText().toString());
        // Each HTML and CSS snippet embeds the hex code #FF8800.
        assertEquals("<p style=\"color:#FF8800\">学而时习之...</p>", orange.tvTextFondCode.getText().toString());
        assertEquals("<div style=\"background-color:#FF8800\">Div文本</div>", orange.tvBackgroundCode.getText().toString());
        assertEquals("这个Div的背景颜色是 #FF8800", orange.tvBackgroundCodePreview.getText().toString());
        assertEquals("<div style=\"border:3px solid #FF8800\">Div</div>", orange.tvBorderCode.getText().toString());
        assertEquals(0xFFFF8800, ((ColorDrawable) orange.tvBackgroundCodePreview.getBackground()).getColor());
        assertEquals(0xFFFF8800, orange.tvTextFondCodePreview.getCurrentTextColor());

        // The similar list has three titled sections: dark to light, light to dark, and RGB
        // percentages.
        assertEquals(Arrays.asList("渐变 由深至浅", "渐变 由浅至深", "RBG 百分比"), texts(orange.recyclerSimilar, R.id.tv_title));
        // Both gradients start at the colour itself. One runs to #FFFFFF and the other to #000000,
        // twelve entries each.
        assertEquals(Arrays.asList(
                "#FF8800", "#FF9217", "#FF9D2E", "#FFA845", "#FFB35C", "#FFBE73", "#FFC88B", "#FFD3A2", "#FFDEB9", "#FFE9D0", "#FFF4E7", "#FFFFFF",
                "#FF8800", "#E77B00", "#D06F00", "#B96200", "#A25600", "#8B4A00", "#733D00", "#5C3100", "#452500", "#2E1800", "#170C00", "#000000"),
                texts(orange.recyclerSimilar, R.id.tbHex));
        double[] shares = percentages(orange);
        // The shares are each channel over the channel sum: 255/(255+136+0) = 65.22% and 136/391 =
        // 34.78%.
        assertEquals(65.22, shares[0], 0.01);
        assertEquals(34.78, shares[1], 0.01);
        assertEquals(0, shares[2], 0.01);

        tap(orange.tvCssCode);
        assertEquals(css, clipboard());
        tap(orange.tvColorHexTitle);
        assertEquals("#FF8800", clipboard());
        assertEquals("已复制：#FF8800", ShadowToast.getTextOfLatestToast());

        ColorHexAnalysisActivity black = openAndLoad(0xFF000000);
        assertEquals("#000000\n（0 , 0 , 0）", black.tvPreviewHex.getText().toString());
        // For black the run to white has twelve entries, but the run to black has only two.
        assertEquals(Arrays.asList(
                "#000000", "#171717", "#2E2E2E", "#454545", "#5C5C5C", "#737373", "#8B8B8B", "#A2A2A2", "#B9B9B9", "#D0D0D0", "#E7E7E7", "#FFFFFF",
                "#000000", "#000000"),
                texts(black.recyclerSimilar, R.id.tbHex));
        // No channel to share out: each of the three rows is 0.
        assertArrayEquals(new double[3], percentages(black), 0);

        // A colour with alpha: the toast says so and the report shows the opaque colour.
        ColorHexAnalysisActivity translucent = openAndLoad(0x80FF8800);
        // The alpha 0x80 is dropped: the toast warns about it and the preview shows the opaque
        // #FF8800.
        assertEquals("此报告将忽略透明度参数\n现已用100%(完全不透明)形式展示 ", ShadowToast.getTextOfLatestToast());
        assertEquals("#FF8800\n（255 , 136 , 0）", translucent.tvPreviewHex.getText().toString());
    }

    /**
     * Reads the adapter's data, not its views, and keeps only the percentage entries, in list
     * order.
     */
    private static double[] percentages(ColorHexAnalysisActivity a) {
        List<MultiItemEntity> data = ((ColorHexAnalysisSimilarAdapter) a.recyclerSimilar.getAdapter()).getData();
        return data.stream().filter(ColorHexAnalysisPercentages.class::isInstance)
                .mapToDouble(e -> ((ColorHexAnalysisPercentages) e).getPercentages()).toArray();
    }

    @Test
    public void previewOpensOnTheReportColourAndItsButtonClosesIt() throws Exception {
        ColorHexAnalysisActivity report = openAndLoad(0xFF3366CC);
        tap(report.tvPreviewHex);
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(ColorPreviewActivity.class.getName(), intent.getComponent().getClassName());
        ColorPreviewActivity preview = Robolectric.buildActivity(ColorPreviewActivity.class, intent).setup().get();
        // The preview page opens on the report's colour, 0xFF3366CC.
        assertEquals(0xFF3366CC, ((ColorDrawable) preview.rootLayout.getBackground()).getColor());

        ViewGroup menu = preview.menuFab;
        View button = null;
        // No break, so the last FloatingActionButton child of the menu is the one tapped.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton) {
                button = menu.getChildAt(i);
            }
        }
        assertFalse(preview.isFinishing());
        tap(button);
        assertTrue(preview.isFinishing());
    }
}
