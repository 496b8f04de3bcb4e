/*
 * Drives the app's main activity under Robolectric as a user would, through its palette, tools and
 * settings tabs. After each step it checks what the views, clipboard, toasts, popups and started
 * intents show. Each test gets a fresh activity from start(), and the helpers at the end do the
 * clicking, searching and touching. click, press and pick idle the main looper after every action,
 * so anything the app posts, such as a popup or a toast, has happened before the next assertion.
 * Popups are found as views laid over the activity's content, fragments by type in a given
 * fragment manager, and other views by class or exact text.
 */
package com.dalberen.colortools.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalberen.colortools.R;
import com.dalberen.colortools.app.config.DebugConfig;
import com.dalberen.colortools.been.ColorHexAnalysisSimilarHex;
import com.dalberen.colortools.been.type_color.ToolsColorItem4;
import com.dalberen.colortools.been.type_color.ToolsColorItem6;
import com.dalberen.colortools.been.type_color.ToolsColorTitle;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisActivity;
import com.dalberen.colortools.ui.index_palette.IndexPaletteFragment;
import com.dalberen.colortools.ui.index_palette.KeyBoardHexDialog;
import com.dalberen.colortools.ui.index_setting.IndexSettingFragment;
import com.dalberen.colortools.ui.index_tools.IndexToolsFragment;
import com.dalberen.colortools.ui.index_tools.ToolsMoreFragment;
import com.dalberen.colortools.ui.tools_center_color.ToolsCenterColorFragment;
import com.dalberen.colortools.ui.tools_web.ToolsWebFragment;
import com.dalberen.colortools.widget.DebugPopupView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity field is the only instance state the tests share with the helpers, and it is
 * replaced before every test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A self-signed test certificate (DER, base64); its SHA-1 is 28:58:B5:…:F1:7D. */
    private static final String CERT = "MIIBMTCB2KADAgECAgkA+5EOEpn3G3cwCgYIKoZIzj0EAwIwDDEKMAgGA1UEAxMBdDAgFw0yNjEyMTUyMzE3MTRaGA8y"
            + "MTI2MTEyMTIzMTcxNFowDDEKMAgGA1UEAxMBdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABNyQ6vges8PeATwk1p45UQjQjBJLdQyqCZtjOK0g"
            + "NANNaWyMESE5ms/IBEeRR7ASIJR2uWcDeKRDxv5aIHdrUjKjITAfMB0GA1UdDgQWBBQXgaKsULFLzn+cQHbgzke2IkajfDAKBggqhkjOPQQDAgNI"
            + "ADBFAiEArDlRIJNpWmJ8e3SrREHk/Zu6zdEOt9YVPc0Cosff9VkCIE3UV351RMWIMzKonM/GuB/REn4BIJIfvMAS8ukfJMYH";

    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // exist and its views are attached before any test touches them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void debugOff() {
        AppLog.debugEnabled = false;   // static: the passphrase test must not leave it on
    }

    @Test
    public void scrollingTheWebColoursHidesAndShowsTheBottomBar() {
        click(activity.tvTabTools);
        RecyclerView list = find(tools().getChildFragmentManager(), ToolsWebFragment.class).recycler;
        View bar = activity.findViewById(R.id.ll_nav);

        list.scrollBy(0, -200);   // already at the top: nothing moves, the bar stays
        assertEquals(View.VISIBLE, bar.getVisibility());
        list.scrollBy(0, 300);
        assertEquals(View.GONE, bar.getVisibility());
        // Scrolling back up by only 100 of the 300 already shows the bar, so the direction of the
        // scroll decides and not the distance from the top.
        list.scrollBy(0, -100);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // a page left with the bar hidden gives it back when another tab is chosen
        list.scrollBy(0, 300);
        assertEquals(View.GONE, bar.getVisibility());
        // Choosing another tab must restore the bar even though the list that hid it did not
        // scroll back.
        click(activity.tvTabPalette);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void paletteEditsOneColourFromFieldsAndKeypad() {
        // The palette is reached without clicking its tab because it is the page the activity
        // opens on.
        IndexPaletteFragment p = find(activity.getSupportFragmentManager(), IndexPaletteFragment.class);
        p.etRed.setText("255");
        p.etGreen.setText("136");
        p.etBlue.setText("0");
        // 255,136,0 gives the hex FF 88 00, and with green the middle channel the hue is 60 × 136
        // / 255 = 32, while saturation and value are both 100.
        assertEquals("FF8800", p.tvHex.getText().toString());
        assertEquals("FF", p.tvHexAlpha.getText().toString());
        assertEquals(Arrays.asList("32", "100", "100"), texts(p.etHue, p.etSat, p.etVal));
        assertEquals("#FF8800", p.tvLeftColor.getText().toString());

        p.etAlpha.setText("128");
        // 128 / 255 is 50.2 percent, shown as 50%, and 128 is 0x80 in the hex alpha.
        assertEquals("50%", p.tvAlphaPercentage.getText().toString());
        assertEquals("80", p.tvHexAlpha.getText().toString());
        // Alpha goes back to 255 so that the colour typed on the keypad later, and the strings
        // copied from it, carry FF or 255 as alpha.
        p.etAlpha.setText("255");
        // above 255 is written back as 255
        p.etGreen.setText("300");
        assertEquals("255", p.etGreen.getText().toString());
        // The clamped green makes 255,255,0, so the hex follows the written-back value and not the
        // typed 300.
        assertEquals("FFFF00", p.tvHex.getText().toString());

        p.etHue.setText("240");
        // Hue 240 at saturation and value 100 is pure blue, so editing HSV rewrites the RGB fields
        // too.
        assertEquals(Arrays.asList("0", "0", "255"), texts(p.etRed, p.etGreen, p.etBlue));
        assertEquals("0000FF", p.tvHex.getText().toString());

        // keypad: clear, type 00FF00 (a seventh key adds nothing), OK
        KeyBoardHexDialog keypad = openKeypad(p);
        press(keypad, R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_del,
                R.id.btn_0, R.id.btn_0, R.id.btn_f, R.id.btn_f, R.id.btn_0, R.id.btn_0, R.id.btn_1, R.id.btn_ok);
        assertNull(popup(KeyBoardHexDialog.class));
        // The keypad sets only the six colour digits, so alpha keeps the 255 set earlier and
        // 00FF00 splits into 0, 255, 0.
        assertEquals(Arrays.asList("255", "0", "255", "0"), texts(p.etAlpha, p.etRed, p.etGreen, p.etBlue));
        assertEquals("120", p.etHue.getText().toString());

        click(activity.findViewById(R.id.tv_rgb_copy));
        // RGB is copied with alpha first as (a,r,g,b), HSV as (h,s,v), and hex as #AARRGGBB.
        assertEquals("(255,0,255,0)", clipboard());
        click(activity.findViewById(R.id.tv_hsv_copy));
        assertEquals("(120,100,100)", clipboard());
        click(activity.findViewById(R.id.tv_hex_copy));
        assertEquals("#FF00FF00", clipboard());

        // an emptied hex confirms nothing; three digits are refused with one toast
        int toasts = ShadowToast.shownToastCount();
        press(openKeypad(p), R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_ok);
        assertEquals(toasts, ShadowToast.shownToastCount());
        press(openKeypad(p), R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_ok);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("颜色请输入6位16进制数", ShadowToast.getTextOfLatestToast());
        // A refused hex only recolours the hex text with the error colour; the fields keep the
        // green confirmed before.
        assertEquals(activity.getResources().getColor(R.color.screens_error), p.tvHex.getCurrentTextColor());
        assertEquals(Arrays.asList("0", "255", "0"), texts(p.etRed, p.etGreen, p.etBlue));
        // OK reports once
        int[] confirms = {0};
        keypad = openKeypad(p);
        keypad.setOnItemClickListener(() -> confirms[0]++);
        press(keypad, R.id.btn_ok);
        assertEquals(1, confirms[0]);

        click(p.btnCheckColor);
        // The check button opens the report on the full ARGB value, alpha included.
        assertReportOpened(0xFF00FF00);
    }

    @Test
    public void centreColoursBetweenTwoPickedColours() {
        click(activity.tvTabTools);
        ToolsCenterColorFragment c = find(tools().getChildFragmentManager(), ToolsCenterColorFragment.class);
        // Six middle colours are the count shown before anything is picked.
        assertEquals("6", c.tvColorNum.getText().toString());

        pick(c.mViewLeftColor, 0f, 1f);    // bottom of the plate: black
        pick(c.mViewRightColor, 0f, 0f);   // top-left: white
        assertEquals("#000000", c.tvColor1.getText().toString());
        assertEquals("#FFFFFF", c.tvColor2.getText().toString());
        // The eight hexes are the two picked ends plus six steps of 255 / 7, truncated: step 2 is
        // 145.7, shown as 0x91 = 145, and step 6 is 218.6, shown as 0xDA = 218.
        assertEquals(Arrays.asList("#000000", "#242424", "#484848", "#6D6D6D", "#919191", "#B6B6B6", "#DADADA", "#FFFFFF"),
                hexes(c));

        int toasts = ShadowToast.shownToastCount();
        click(c.tvCenterNum);
        CenterListPopupView chooser = popup(CenterListPopupView.class);
        ListView rows = findChild(chooser, ListView.class);
        // The chooser row at index 4 sets the count to 4, and idling lets the popup close.
        rows.performItemClick(null, 4, 4);
        idle();
        assertNull(popup(CenterListPopupView.class));
        assertEquals("4", c.tvCenterNum.getText().toString());
        assertEquals("4", c.tvColorNum.getText().toString());
        // Four middle colours split 255 into five equal steps of 51, which is 0x33.
        assertEquals(Arrays.asList("#000000", "#333333", "#666666", "#999999", "#CCCCCC", "#FFFFFF"), hexes(c));
        // A count that the two ends allow gives no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());

        // the same colour twice leaves no middle colour: the real count and a toast
        pick(c.mViewLeftColor, 0f, 0f);
        // The shown count drops to the real number, 0, while the chooser keeps the 4 that was
        // asked for.
        assertEquals("0", c.tvColorNum.getText().toString());
        assertEquals("4", c.tvCenterNum.getText().toString());
        assertEquals("最多只有0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webSafeColoursInSectionsAndTheMorePage() {
        click(activity.tvTabTools);
        IndexToolsFragment tools = tools();
        ToolsWebFragment web = find(tools.getChildFragmentManager(), ToolsWebFragment.class);
        RecyclerView list = web.recycler;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Spans are counted out of 12: a title takes the whole line, a swatch in a six-wide
        // section takes 2, and one in a four-wide section takes 3.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();

        List<String> titles = new ArrayList<>();
        int six = 0;
        int four = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            if (item instanceof ToolsColorTitle) {
                titles.add(((ToolsColorTitle) item).getTitle());
                assertEquals(12, spans.getSpanSize(i));
            } else if (item instanceof ToolsColorItem6) {
                six++;
                assertEquals(2, spans.getSpanSize(i));
            } else {
                assertTrue(item instanceof ToolsColorItem4);
                four++;
                assertEquals(3, spans.getSpanSize(i));
            }
        }
        assertEquals(Arrays.asList("绿 / 蓝", "红 / 蓝", "红 / 绿", "灰度", "彩色", "EARTH TONES"), titles);
        assertEquals(3 * 36, six);
        assertEquals(16 + 64 + 64, four);
        // Position 3 is the third swatch after the title at position 0.
        TextView hex2 = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_hex);
        assertEquals("000066", hex2.getText().toString());

        // a title does nothing; swatches of either width open the report on their colour
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // A click on a title starts no activity, which the null next intent proves.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(list.findViewHolderForAdapterPosition(3).itemView);
        assertReportOpened(0xFF000066);
        // Each of the first three sections is a title plus 36 swatches, so the grey title sits at
        // 3 × 37 = 111 and its fourth swatch at 115.
        int grey = 3 * 37 + 4;   // fourth swatch under "灰度"
        list.scrollToPosition(grey);
        // Scrolling only sets the target position; the forced layout makes the list bind the row
        // so its view holder can be found.
        layout(list);
        click(list.findViewHolderForAdapterPosition(grey).itemView);
        assertReportOpened(0xFF333333);

        SlidingTabLayout tabs = tools.tablayout;
        // The tab's clickable view is the parent of its title text, so the click goes there.
        click((View) tabs.getTitleView(2).getParent());
        assertEquals(2, tools.viewpager.getCurrentItem());
        View more = find(tools.getChildFragmentManager(), ToolsMoreFragment.class).getView();
        // isShown also requires every ancestor to be visible, so it proves the more page is on
        // screen and not merely created.
        assertTrue(more.isShown());
        assertNotNull(findText(more, "更多工具，敬请期待"));
    }

    @Test
    public void settingsListAndDebugPassphrase() {
        click(activity.tvTabSetting);
        IndexSettingFragment s = find(activity.getSupportFragmentManager(), IndexSettingFragment.class);
        // Rows are laid out explicitly so that the settings list has bound its rows before their
        // texts are searched.
        layout(s.recycler);
        assertNotNull(findText(s.recycler, "v1.1(2)"));
        assertNotNull(findText(s.recycler, "用户协议"));
        // The long press has to go to the whole row, which holds the listener, not to its title
        // text.
        View privacy = row(s.recycler, findText(s.recycler, "隐私政策"));

        // a wrong passphrase leaves debug off
        assertTrue(privacy.performLongClick());
        idle();
        typeAndConfirm(popup(InputConfirmPopupView.class), "debug258");
        assertFalse(DebugConfig.isDebugEnabled());
        // A wrong passphrase still closes the popup.
        assertNull(popup(InputConfirmPopupView.class));

        assertTrue(privacy.performLongClick());
        idle();
        typeAndConfirm(popup(InputConfirmPopupView.class), "debug2580");
        assertTrue(DebugConfig.isDebugEnabled());
        assertEquals("已开启debug", ShadowToast.getTextOfLatestToast());

        // with debug on, the long press shows the signing information (of an app signed with CERT)
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature(Base64.decode(CERT, Base64.DEFAULT))};
        // With debug now on, the same long press opens the debug popup instead of asking for the
        // passphrase.
        assertTrue(privacy.performLongClick());
        idle();
        DebugPopupView info = popup(DebugPopupView.class);
        assertNotNull(info);
        assertTrue(((TextView) info.findViewById(R.id.tv_debug_info)).getText().toString()
                .startsWith("sha1：28:58:B5:4A:F3:1F:01:B0:30:28:C9:A6:C6:6D:FD:E2:B5:38:F1:7D\n"));
    }

    // ---- helpers ----

    private IndexToolsFragment tools() {
        // The tools page lives in the activity's fragment manager, while its own pages are in that
        // fragment's child manager.
        return find(activity.getSupportFragmentManager(), IndexToolsFragment.class);
    }

    /**
     * Only the given manager's own fragments are searched, not nested ones, and the first fragment
     * of the type wins. A missing one fails the test with the type's name.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The popup of that type now laid over the activity's content, or null. */
    private <T extends View> T popup(Class<T> type) {
        // The scan starts from the last child, so when several views of a type are present, the
        // one added most recently is returned.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Runs everything queued on the main looper, so popups, toasts and posted listener work have
     * taken effect before the caller asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view that ignores clicks
        // fails here instead of silently doing nothing.
        assertTrue(view.performClick());
        idle();
    }

    private static void layout(View view) {
        // The view is measured at its current size and laid out at its current bounds, which makes
        // a RecyclerView bind rows for its present scroll position without waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    private static List<String> texts(TextView... views) {
        List<String> out = new ArrayList<>();
        for (TextView v : views) {
            out.add(v.getText().toString());
        }
        return out;
    }

    private String clipboard() {
        ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
        // Reads the first item of the primary clip; the caller must have copied something first.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private KeyBoardHexDialog openKeypad(IndexPaletteFragment p) {
        // A click on the hex text is what opens the keypad, and a keypad that fails to appear
        // stops the test here.
        click(p.tvHex);
        KeyBoardHexDialog keypad = popup(KeyBoardHexDialog.class);
        assertNotNull(keypad);
        return keypad;
    }

    private static void press(View keypad, int... keys) {
        for (int key : keys) {
            // Keys are clicked one by one, idling after each, in the order given.
            click(keypad.findViewById(key));
        }
    }

    /** Opens the colour picker from the swatch, touches the plate at (fx, fy) of its size, confirms. */
    private static void pick(View swatch, float fx, float fy) {
        click(swatch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View plate = dialog.findViewById(R.id.plate_view);
        // A plate that was never laid out would put every touch at 0,0, so its size is checked
        // first.
        assertTrue(plate.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                fx * plate.getWidth(), fy * plate.getHeight(), 0);
        // Only a down event is sent; the colour has to be taken on touch-down for the test to
        // pass.
        assertTrue(plate.dispatchTouchEvent(down));
        click(dialog.findViewById(R.id.btn_ok));
        // OK must dismiss the picker dialog.
        assertFalse(dialog.isShowing());
    }

    private static List<String> hexes(ToolsCenterColorFragment c) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) c.recycler.getAdapter()).getData()) {
            // Every row, the two picked ends included, is a ColorHexAnalysisSimilarHex whose hex
            // is collected in list order.
            out.add(((ColorHexAnalysisSimilarHex) item).getColorHex());
        }
        return out;
    }

    private void assertReportOpened(int color) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // activity started since the last check.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ColorHexAnalysisActivity.class.getName(), started.getComponent().getClassName());
        // A missing extra reads as 0, which no expected colour here equals, because all carry
        // alpha FF.
        assertEquals(color, started.getIntExtra(ColorHexAnalysisActivity.EXTRA_COLOR, 0));
    }

    private static void typeAndConfirm(InputConfirmPopupView popup, String text) {
        assertNotNull(popup);
        // The text goes into the first EditText found, and the popup is then confirmed through the
        // view whose text is exactly 确定.
        findChild(popup, EditText.class).setText(text);
        click(findText(popup, "确定"));
    }

    /**
     * Searches depth-first with the root itself checked first, and returns the first match or
     * null.
     */
    private static <T extends View> T findChild(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findChild(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View root, String text) {
        // Only an exact match of the whole text counts; the search is depth-first and returns the
        // first hit or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the view. */
    private static View row(RecyclerView list, View inRow) {
        View v = inRow;
        // inRow must lie inside list, because the walk stops only at a direct child of list.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }
}
