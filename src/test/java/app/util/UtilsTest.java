/*
 * Checks the static colour, date, device, app, highlighting and toast helpers by calling them
 * directly and comparing their results with exact values. Robolectric supplies the application,
 * clipboard, package manager and toast shadow, so intents, clipboard content and toasts can be
 * read back without a device. The tests share no state; the only common piece is the gradient
 * helper, which reduces ColorUtils' gradient items to hex strings.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import com.dalberen.colortools.been.ColorHexAnalysisSimilarHex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * One hour in milliseconds, used for durations and for offsets from now.
     */
    private static final long HOUR = 3600000L;

    /**
     * The list holds the start, the middle colours and the end, so count middle steps give count
     * plus two entries when the ends differ.
     */
    private static List<String> gradient(String from, String to, int count) {
        List<String> hexes = new ArrayList<>();
        for (ColorHexAnalysisSimilarHex item : ColorUtils.getGradientColors(from, to, count)) {
            hexes.add(item.getColorHex());
        }
        return hexes;
    }

    @Test
    public void colorTextForms() {
        assertEquals("FF0800", ColorUtils.rgbToHex(255, 8, 0));
        assertEquals("000000", ColorUtils.rgbToHex(0, 0, 0));
        // A channel outside 0 to 255, above or below, gives an empty string rather than an
        // exception.
        assertEquals("", ColorUtils.rgbToHex(256, 0, 0));
        assertEquals("", ColorUtils.rgbToHex(0, -1, 0));
        assertEquals("102030", ColorUtils.colorToHex(0xFF102030, false));
        // With alpha, its two digits lead, and a small alpha such as 5 keeps its leading zero.
        assertEquals("80102030", ColorUtils.colorToHex(0x80102030, true));
        assertEquals("05FF0000", ColorUtils.colorToHex(0x05FF0000, true));
        assertEquals("05", ColorUtils.toHexByte(5));
        assertEquals("FF", ColorUtils.toHexByte(255));
        assertEquals(0xFFFF0000, ColorUtils.parseHexColor("FF0000"));
        // 0x10, 0x20 and 0x30 are 16, 32 and 48; with alpha included, its 255 comes first.
        assertEquals("255,16,32,48", ColorUtils.toRgbString(0xFF102030, true));
        assertEquals("16,32,48", ColorUtils.toRgbString(0x80102030, false));
        // 0xFF0080FF is red 0, green 128, blue 255. Blue is the maximum, so hue is 60 × (4 −
        // 128/255), about 209.9, shown as 210.
        assertEquals("210° 100% 100%", ColorUtils.toHsvString(0xFF0080FF));
        // radix strings as the analysis screen shows them
        assertEquals("FF", ColorUtils.toRadixString(255, 16));
        assertEquals("AB", ColorUtils.toRadixString(171, 16));
        assertEquals("1010", ColorUtils.toRadixString(10, 2));
        // contrast: green 180 and up counts as light
        assertEquals(0xFF202020, ColorUtils.getContrastTextColor(0xFF00B400));
        assertEquals(0xFFF0F0F0, ColorUtils.getContrastTextColor(0xFFFFB3FF));
        assertFalse(ColorUtils.isBackgroundDark(0xFF00B400));
        assertTrue(ColorUtils.isBackgroundDark(0xFFFFB3FF));
    }

    @Test
    public void gradientsKeepTheirEndsAndStopEarly() {
        // 255 spread over five steps is 51, so each channel moves by 0x33.
        assertEquals(Arrays.asList("#000000", "#333333", "#666666", "#999999", "#CCCCCC", "#FFFFFF"),
                gradient("#000000", "#FFFFFF", 4));
        assertEquals(Arrays.asList("#FFFFFF", "#CCCCCC", "#999999", "#666666", "#333333", "#000000"),
                gradient("#FFFFFF", "#000000", 4));
        // steps of 63.75 are cut to whole numbers
        assertEquals(Arrays.asList("#000000", "#00003F", "#00007F", "#0000BF", "#0000FF"),
                gradient("#000000", "#0000FF", 3));
        // nothing to move: one middle colour, then the end is not repeated
        assertEquals(Arrays.asList("#FF0000", "#FF0000"), gradient("#FF0000", "#FF0000", 5));
        // a gap too small for the step count stops at once, whichever channel has it
        assertEquals(Arrays.asList("#000200", "#000200", "#000300"), gradient("#000200", "#000300", 150));
        // The same case with the gap in the red channel.
        assertEquals(Arrays.asList("#020000", "#020000", "#030000"), gradient("#020000", "#030000", 150));
    }

    @Test
    public void dateFormatsDurationsAndDays() {
        long t = DataUtil.parseDateTime("2021-03-04 05:06:07");
        assertEquals("2021-03-04 05:06:07", DataUtil.formatDateTime(t));
        assertEquals("2021-03-04 05:06:07", DataUtil.formatDefaultDateTime(t));
        assertEquals("2021/03/04 05:06", DataUtil.formatDateTimeWithPattern(t, "yyyy/MM/dd HH:mm"));
        // A date-only pattern parses to midnight of that day.
        assertEquals(DataUtil.parseDateTime("2021-03-04 00:00:00"), DataUtil.parseDateTimeWithPattern("2021-03-04", "yyyy-MM-dd"));
        // Text that does not fit the default pattern gives −1.
        assertEquals(-1, DataUtil.parseDateTime("04.03.2021"));

        assertEquals("00:00:05", DataUtil.formatHms(5000L));
        assertEquals("01:02:03", DataUtil.formatHms(3723000L));
        // Hours are not wrapped at 24.
        assertEquals("25:00:00", DataUtil.formatHms(25 * HOUR));
        // 59 999 ms is 59 whole seconds: the fraction is dropped, and the minute part is left out
        // below one minute.
        assertEquals("59秒", DataUtil.formatChineseDuration(59999));
        assertEquals("01分00秒", DataUtil.formatChineseDuration(60000));
        // 3 723 000 ms is 1 h, 2 min and 3 s, each padded to two digits.
        assertEquals("01小时02分03秒", DataUtil.formatChineseDuration(3723000));

        // Built from the current date so the checks hold on any day; both ends of the day count as
        // today.
        String today = DataUtil.formatNow("yyyy-MM-dd");
        assertTrue(DataUtil.isToday(today + " 12:00:00"));
        assertTrue(DataUtil.isToday(today + " 00:00:00"));
        assertTrue(DataUtil.isToday(today + " 23:59:59"));
        // Text that cannot be parsed counts as not today.
        assertFalse(DataUtil.isToday("today"));

        long now = System.currentTimeMillis();
        assertEquals("2", DataUtil.daysUntil(DataUtil.formatDateTime(now + 36 * HOUR)));
        assertEquals("1", DataUtil.daysUntil(DataUtil.formatDateTime(now - 12 * HOUR)));
    }

    @Test
    public void deviceVersionDigestsAndThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("1.1", DeviceUtil.getVersionName(app));
        // Name and code come from the test manifest.
        assertEquals(2, DeviceUtil.getVersionCode(app));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", DeviceUtil.md5(""));
        // 80 characters out: without NO_WRAP a line break would follow the 76th
        String longText = String.join("", Collections.nCopies(30, "ab"));
        // 60 characters of input are 20 groups of 3 bytes, so 80 characters come out with no line
        // break inserted.
        String encoded = String.join("", Collections.nCopies(10, "YWJhYmFi"));
        assertEquals(encoded, new String(DeviceUtil.base64Encode(longText)));
        assertEquals(longText, new String(DeviceUtil.base64Decode(encoded)));

        // Robolectric runs the test on the main looper's thread, so only the second thread must
        // report false.
        assertTrue(DeviceUtil.isMainThread());
        boolean[] onOther = {true};
        Thread thread = new Thread(() -> onOther[0] = DeviceUtil.isMainThread());
        thread.start();
        // join is bounded so a stuck thread cannot hang the test.
        thread.join(5000);
        assertFalse(onOther[0]);
    }

    @Test
    public void channelClipboardAndEmptiness() {
        Application app = RuntimeEnvironment.getApplication();
        // The channel comes from the test manifest.
        assertEquals("base", AppUtils.getChannel(app));

        // An empty clipboard reads as an empty string, not null.
        assertEquals("", AppUtils.getClipboardText(app));
        AppUtils.copyToClipboard(app, "#FF0000");
        assertEquals("#FF0000", AppUtils.getClipboardText(app));
        // Copying empty text leaves the earlier content in place.
        AppUtils.copyToClipboard(app, "");
        assertEquals("#FF0000", AppUtils.getClipboardText(app));

        for (Object empty : new Object[]{null, "", new int[0], new ArrayList<>(), Collections.emptyMap()}) {
            assertTrue(String.valueOf(empty), AppUtils.isEmpty(empty));
        }
        // The Integer 0 is not empty: only null and empty strings, arrays, collections and maps
        // count as empty.
        for (Object full : new Object[]{"a", new int[1], Collections.singletonList(1), Collections.singletonMap(1, 1), 0}) {
            assertFalse(String.valueOf(full), AppUtils.isEmpty(full));
        }
    }

    @Test
    public void linksAndAppsOpenTheirIntents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An ftp link and an empty string are both refused with the same toast, and neither starts
        // anything.
        AppUtils.openBrowser(activity, "ftp://example.com/a");
        AppUtils.openBrowser(activity, "");
        assertEquals("启动浏览器失败：不是超链接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The scheme is accepted whatever its case, and the URI is passed on unchanged.
        AppUtils.openBrowser(activity, "HTTPS://example.com/a");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("HTTPS://example.com/a"), intent.getData());

        AppUtils.openWechat(activity);
        intent = shadowOf(activity).getNextStartedActivity();
        // The target component is fixed, and the NEW_TASK flag lets it start outside the caller's
        // task.
        assertEquals("com.tencent.mm/com.tencent.mm.ui.LauncherUI", intent.getComponent().flattenToString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppUtils.openAppSettings(activity);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());

        AppUtils.shareText(activity, "#FF0000");
        // The share intent is wrapped in a chooser, so the ACTION_SEND intent sits in the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("#FF0000", send.getStringExtra(Intent.EXTRA_TEXT));

        // with no app installed to take them, the launches end in a toast
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppUtils.openWechat(activity);
        assertEquals("你好像没有安装微信", ShadowToast.getTextOfLatestToast());
        AppUtils.openInMxPlayer(activity, "file:///sdcard/a.mp4", "a");
        assertEquals("没有找到MxPlayer或MxPlayer Pro，请自行百度搜索安装", ShadowToast.getTextOfLatestToast());
        AppUtils.openInQqBrowser(activity, "https://example.com/");
        assertEquals("没有找到QQ浏览器 请先安装", ShadowToast.getTextOfLatestToast());
        // None of the three failed launches leaves a started activity behind.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keywordsAreColouredIgnoringCase() {
        SpannableStringBuilder text = KeywordHighlighter.highlight("Red red RED", new String[]{"red"});
        // Every case of the keyword is coloured: 0–3, 4–7 and 8–11.
        assertSpans(text, 0, 3, 4, 7, 8, 11);

        String[] keywords = {"a*b", "(c)"};
        text = KeywordHighlighter.highlight("a*b (c) aab", keywords);
        // Keywords match literally, so a*b does not match aab, and the caller's array is left as
        // given.
        assertSpans(text, 0, 3, 4, 7);
        assertArrayEquals(new String[]{"a*b", "(c)"}, keywords);

        // characters special in a pattern match only themselves
        text = KeywordHighlighter.highlight("a[b a.c", new String[]{"[", "B", "."});
        // [ covers 1–2, B matches b at 2–3 regardless of case, and . matches only the dot at 5–6,
        // not any other character.
        assertSpans(text, 1, 2, 2, 3, 5, 6);
    }

    private static void assertSpans(SpannableStringBuilder text, int... bounds) {
        // Every span must carry the highlight colour 0xFFFF5656.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        int[] found = new int[spans.length * 2];
        for (int i = 0; i < spans.length; i++) {
            assertEquals(0xFFFF5656, spans[i].getForegroundColor());
            found[2 * i] = text.getSpanStart(spans[i]);
            found[2 * i + 1] = text.getSpanEnd(spans[i]);
        }
        // Starts and ends are sorted together, so callers give all bounds in ascending order
        // whatever the span order.
        Arrays.sort(found);
        assertArrayEquals(bounds, found);
    }

    @Test
    public void toastsShowCentredText() {
        ToastUtil.showText("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // The toast is centred rather than shown at the default position.
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        int shown = ShadowToast.shownToastCount();
        // Empty text shows no toast at all, so the count stays the same.
        ToastUtil.showText("");
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
