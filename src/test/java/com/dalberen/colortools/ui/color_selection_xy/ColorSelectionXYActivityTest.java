/*
 * Tests the photo colour picker screen under Robolectric, with helpers imported statically from
 * IndexPhotoFragmentTest. open() loads AlbumModel, starts the screen through
 * ColorSelectionXYActivity.invoke from a plain Activity, and keeps its controller in a static
 * field for the later rotation and teardown steps. Touches go to the PathView overlay. Those touch
 * tests only read correctly after renderPhoto has painted the shown photo into the ImageView's
 * drawing cache. The tests cover the coordinate tab's slots and readouts, the swatch tab's list
 * and its HEX/ARGB switch, picking from the gallery, and the camera permission flow.
 */
package com.dalberen.colortools.ui.color_selection_xy;

import static com.dalberen.colortools.ui.index_photo.IndexPhotoFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalberen.colortools.R;
import com.dalberen.colortools.been.album.AlbumModel;
import com.dalberen.colortools.been.album.entity.Photo;
import com.dalberen.colortools.ui.color_hex_analysis.ColorHexAnalysisActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ColorSelectionXYActivityTest {

    /**
     * The right half of the two-colour photo. Its channels are 51, 102 and 204.
     */
    private static final int BLUISH = 0xFF3366CC;
    /** The last screen open() opened. */
    private static ActivityController<ColorSelectionXYActivity> controller;

    @Before
    public void setUp() {
        setUpDevice();
    }

    @Test
    public void touchFillsTheSelectedSlotItsReadoutsCopyAndASecondTapOpensTheReport() {
        ColorSelectionXYActivity screen = openOnTwoColours();
        ColorSelectionXYFragment xy = (ColorSelectionXYFragment) fragment(screen, 0);
        assertEquals("* 触摸图片获取坐标颜色", text(screen.tvTip));

        touch(screen, 90, 130);   // left half of the photo
        assertEquals("#FF0000", text(xy.tvColorHex1));
        // Readouts in order: alpha, red, green, blue, hue, saturation, value, hex alpha, then hex.
        // Pure red gives hue 0 with saturation and value both 100.
        assertReadouts(xy, "255 255 0 0 0° 100° 100° FF FF0000");
        // The RGB copy puts alpha first, and the hex copy includes the FF alpha.
        assertCopies(screen, "(255,255,0,0)", "(0,100,100)", "#FFFF0000");
        assertEquals("已复制16进制颜色代码：#FFFF0000", ShadowToast.getTextOfLatestToast());

        // Selecting slot 2 moves the selection mark to it, so the next touch fills slot 2 and slot
        // 1 keeps its red.
        click(screen.findViewById(R.id.layout_color_view_2));
        assertEquals(View.VISIBLE, xy.ivSelected2.getVisibility());
        assertEquals(View.INVISIBLE, xy.ivSelected1.getVisibility());
        touch(screen, 270, 130);   // right half
        assertEquals("#3366CC", text(xy.tvColorHex2));
        assertEquals("#FF0000", text(xy.tvColorHex1));
        // For 0x3366CC: max 204 and min 51, so saturation (204-51)/204 = 75% and value 204/255 =
        // 80%. Blue is the maximum, so hue = 240 + 60*(51-102)/153 = 220°.
        assertReadouts(xy, "255 51 102 204 220° 75° 80° FF 3366CC");
        // harmless mistake: the finger slides off the picture's right edge, which is read
        touch(screen, 500, 130);
        // Slot 2 still holds the bluish colour after the off-edge touch.
        assertEquals("#3366CC", text(xy.tvColorHex2));

        // back to the filled first slot: its colour returns to the readouts; a second tap opens its report
        click(screen.findViewById(R.id.layout_color_view_1));
        assertReadouts(xy, "255 255 0 0 0° 100° 100° FF FF0000");
        // The first tap on another filled slot only selects it and restores its readouts; it
        // starts nothing.
        assertNull(nextStarted(screen, ColorHexAnalysisActivity.class.getName()));
        click(screen.findViewById(R.id.layout_color_view_1));
        Intent report = nextStarted(screen, ColorHexAnalysisActivity.class.getName());
        assertEquals(Color.RED, report.getIntExtra(ColorHexAnalysisActivity.EXTRA_COLOR, 0));

        // the phone is turned: the screen stays, with its photo and picked colours
        RuntimeEnvironment.setQualifiers("+land");
        // assertSame shows the configuration change keeps the same activity instance rather than
        // recreating it.
        controller.configurationChange().windowFocusChanged(true);
        assertSame(screen, controller.get());
        assertFalse(screen.isFinishing());
        assertNotNull(screen.imageView.getDrawable());
        assertEquals("#FF0000", text(xy.tvColorHex1));
    }

    @Test
    public void swatchTabListsThePhotosSwatchesInHexThenArgb() {
        add("Camera", "red.png", 300, Color.RED);
        add("Camera", "many.png", 200, MANY);
        // A photo entry whose bitmap is null. open(0), open(1) and open(2) below reach these three
        // photos by their index in the album.
        add("Camera", "broken.jpg", 100, (Bitmap) null);
        ColorSelectionXYActivity screen = open(0, 1);
        ColorPaletteSwatchFragment swatches = (ColorPaletteSwatchFragment) fragment(screen, 1);
        assertEquals(1, screen.viewpager.getCurrentItem());
        assertEquals("* 如需图片取色请先切换坐标取色TAB", text(screen.tvTip));
        // Swatches are extracted asynchronously, so the test waits until both rows are bound.
        waitFor(() -> shows(swatches, 2));
        assertEquals("当前图片共提取2种配色方案：", text(swatches.tvTitle));
        assertEquals("HEX", text(swatches.tvTitleSwitch));
        // A plain red photo yields two swatches, both with the same colour.
        assertEquals(Arrays.asList("主色调\n#FFF80000", "有活力的\n#FFF80000"), rows(swatches));

        click(swatches.getView().findViewById(R.id.tv_switch));
        // The switch changes every row to A,R,G,B form, and the title switch names the new format.
        // Tapping the title switch changes it back.
        waitFor(() -> rows(swatches).get(0).equals("主色调\n255,248,0,0"));
        assertEquals("A,R,G,B", text(swatches.tvTitleSwitch));
        assertEquals("有活力的\n255,248,0,0", rows(swatches).get(1));
        click(swatches.tvTitleSwitch);
        waitFor(() -> rows(swatches).get(0).equals("主色调\n#FFF80000"));

        // every kind of swatch, in the fixed order
        ColorPaletteSwatchFragment many = (ColorPaletteSwatchFragment) fragment(open(1, 1), 1);
        waitFor(() -> shows(many, 7));
        // Only the labels and their fixed order are pinned; each colour may be any six hex digits.
        assertTrue(String.join("|", rows(many)).matches("主色调\n#FF\\w{6}\\|有活力的\n#FF\\w{6}\\|有活力的暗色\n#FF\\w{6}\\|"
                + "有活力的亮色\n#FF\\w{6}\\|柔和的\n#FF\\w{6}\\|柔和的暗色\n#FF\\w{6}\\|柔和的亮色\n#FF\\w{6}"));

        // harmless mistake: a photo no decoder reads leaves the list empty
        ColorPaletteSwatchFragment broken = (ColorPaletteSwatchFragment) fragment(open(2, 1), 1);
        // Waits a fixed half second to give extraction a chance; the list stays empty and the
        // title keeps its in-progress text.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, rows(broken).size());
        assertEquals("正在提取配色…", text(broken.tvTitle));
    }

    @Test
    public void pickingAnotherImageFromTheGalleryShowsIt() {
        Uri red = add("Camera", "red.png", 300, Color.RED);
        Uri blue = add("Camera", "blue.png", 200, Color.BLUE);
        ColorSelectionXYActivity screen = open(0, 0);
        ColorPaletteSwatchFragment swatches = (ColorPaletteSwatchFragment) fragment(screen, 1);
        waitFor(() -> shows(swatches, 2));

        // harmless mistake: the gallery is left without a choice
        pick(screen, null);
        // A cancelled pick leaves the red photo shown.
        assertNear(Color.RED, shownCentre(screen));
        pick(screen, blue);
        Bitmap shown = ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
        assertEquals(640, shown.getWidth());
        assertEquals(426, shown.getHeight());
        assertNear(Color.BLUE, shownCentre(screen));
        // The swatch list is extracted again for the newly picked photo.
        waitFor(() -> rows(swatches).get(0).equals("主色调\n#FF0000F8"));

        // harmless mistake: an image with no file to read is refused, the photo stays
        pick(screen, Uri.parse("content://com.example.gallery/1"));
        // The error toast appears, and the blue photo stays.
        assertEquals("图片错误", ShadowToast.getTextOfLatestToast());
        assertNear(Color.BLUE, shownCentre(screen));

        // turned, so the screen's capture is a new bitmap; touches read the photo picked after it
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange().windowFocusChanged(true);
        pick(screen, red);
        // The rotation made a new drawing cache, so the picked photo is painted into it again
        // before the touch.
        renderPhoto(screen);
        touch(screen, screen.imageView.getWidth() / 2f, 130);
        assertEquals("#FF0000", text(((ColorSelectionXYFragment) fragment(screen, 0)).tvColorHex1));
    }

    @Test
    public void cameraFromTheColourSelectionOpensTheCapture() {
        add("Camera", "red.png", 300, Color.RED);
        installCamera();
        ColorSelectionXYActivity screen = open(0, 1);
        click(screen.findViewById(R.id.iv_menu_camera));
        // Denied permissions show an explanatory dialog and start no capture; the negative button
        // dismisses it.
        answerPermissions(screen, false);
        assertEquals("需要开启相机和存储权限才可读取颜色坐标", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(nextCapture(screen));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));

        // asked again and granted
        click(screen.findViewById(R.id.iv_menu_camera));
        answerPermissions(screen, true);
        // harmless mistake: the camera is left without taking a picture
        capture(screen, Activity.RESULT_CANCELED, 0);
        // A cancelled capture opens nothing.
        assertNull(nextStarted(screen, SCREEN));
        click(screen.findViewById(R.id.iv_menu_camera));
        capture(screen, Activity.RESULT_OK, Color.GREEN);
        assertCaptureOpens(screen, Color.GREEN);
        // the new page replaces this one, and the capture it shows stays
        controller.pause().stop().destroy();
        // After teardown exactly one non-empty file remains in the pictures directory: the kept
        // capture.
        assertEquals(1, screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(f -> f.length() > 0).length);
    }

    // ---- helpers ----

    /** Opens the screen as the photos tab does: the album model loaded, the photo as its album lists it. */
    private static ColorSelectionXYActivity open(int photoIndex, int tab) {
        // AlbumModel is a singleton. Its query callback flips the flag, and waitFor polls until it
        // does.
        AlbumModel model = AlbumModel.getInstance();
        AtomicBoolean loaded = new AtomicBoolean();
        model.query(RuntimeEnvironment.getApplication(), () -> loaded.set(true));
        waitFor(loaded::get);
        Photo photo = model.getCurrAlbumItemPhotos(0).get(photoIndex);
        // A plain Activity launches the screen, so the started intent can be read from its shadow
        // exactly as invoke built it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ColorSelectionXYActivity.invoke(from, photo, tab);
        Intent intent = nextStarted(from, SCREEN);
        // Window focus is given after setup, and the main looper is then idled so posted layout
        // work runs before any touch.
        controller = Robolectric.buildActivity(ColorSelectionXYActivity.class, intent).setup().windowFocusChanged(true);
        ColorSelectionXYActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A photo red on its left half and bluish on its right, on the coordinate tab, ready to touch. */
    private static ColorSelectionXYActivity openOnTwoColours() {
        add("Camera", "two.png", 100, Color.RED, BLUISH);
        ColorSelectionXYActivity screen = open(0, 0);
        renderPhoto(screen);
        return screen;
    }

    /**
     * Robolectric's canvas doesn't draw an ImageView's picture as shown, so the ImageView's capture
     * PathView reads colours from is wrong: paint the shown photo into it through the ImageView's
     * matrix, as the device's renderer would have.
     */
    private static void renderPhoto(ColorSelectionXYActivity screen) {
        Bitmap capture = screen.imageView.getDrawingCache();
        Bitmap photo = ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
        Matrix toPhoto = new Matrix();
        // The image matrix maps photo to view, and its inverse maps a capture pixel back to a
        // photo pixel. The assertion fails if the matrix cannot be inverted.
        assertTrue(screen.imageView.getImageMatrix().invert(toPhoto));
        float[] point = new float[2];
        for (int x = 0; x < capture.getWidth(); x++) {
            for (int y = 0; y < capture.getHeight(); y++) {
                // Each pixel is sampled at its centre, hence the +.5.
                point[0] = x + .5f;
                point[1] = y + .5f;
                toPhoto.mapPoints(point);
                // Capture pixels outside the photo, such as letterbox margins, are left as they
                // were.
                if (point[0] >= 0 && point[1] >= 0 && point[0] < photo.getWidth() && point[1] < photo.getHeight()) {
                    capture.setPixel(x, y, photo.getPixel((int) point[0], (int) point[1]));
                }
            }
        }
    }

    private static PathView pathView(ColorSelectionXYActivity screen) {
        // The PathView is the last child of imageLayout, the one drawn on top and receiving
        // touches.
        return (PathView) screen.imageLayout.getChildAt(screen.imageLayout.getChildCount() - 1);
    }

    private static void touch(ColorSelectionXYActivity screen, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap. Idling afterwards lets the
        // readouts update.
        pathView(screen).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pathView(screen).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ARGB, HSV and hex readouts, and the report button naming the colour. */
    private static void assertReadouts(ColorSelectionXYFragment xy, String expected) {
        StringBuilder shown = new StringBuilder();
        for (TextView view : new TextView[]{xy.tvAlpha, xy.tvRed, xy.tvGreen, xy.tvBlue, xy.tvHue, xy.tvSat, xy.tvVal, xy.tvHexAlpha}) {
            shown.append(text(view)).append(' ');
        }
        // Each of the eight values is followed by one space, then comes the hex with no trailing
        // space.
        assertEquals(expected, shown + text(xy.tvHex));
        assertEquals("查看 #" + text(xy.tvHex) + " 色彩空间报告", text(xy.btnCheckColor));
    }

    private static void assertCopies(ColorSelectionXYActivity screen, String... expected) {
        int[] buttons = {R.id.tv_rgb_copy, R.id.tv_hsv_copy, R.id.tv_hex_copy};
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Buttons and expected strings match by index, so exactly three expected values must be
        // given.
        for (int i = 0; i < 3; i++) {
            click(screen.findViewById(buttons[i]));
            assertEquals(expected[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    private static Object fragment(ColorSelectionXYActivity screen, int page) {
        return ((androidx.fragment.app.FragmentPagerAdapter) screen.viewpager.getAdapter()).getItem(page);
    }

    /** The first text of every row the swatch list shows. */
    private static List<String> rows(ColorPaletteSwatchFragment swatches) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = swatches.recycler;
        int count = list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // Positions not yet laid out have no holder and are recorded as null, which shows()
            // treats as not ready.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(holder == null ? null : text(holder.itemView.findViewById(R.id.tv_main)));
        }
        return rows;
    }

    private static boolean shows(ColorPaletteSwatchFragment swatches, int rows) {
        List<String> shown = rows(swatches);
        // Ready only when the count matches and every row is bound.
        return shown.size() == rows && !shown.contains(null);
    }

    /** The gallery answers the screen's pick with that image (or, for null, with a cancel). */
    private static void pick(ColorSelectionXYActivity screen, Uri image) {
        click(screen.findViewById(R.id.iv_menu_photo));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        // A null image answers RESULT_CANCELED with no data; otherwise RESULT_OK with the URI as
        // the result's data.
        shadowOf(screen).receiveResult(request.intent, image == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                image == null ? null : new Intent().setData(image));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownCentre(ColorSelectionXYActivity screen) {
        Bitmap shown = ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
        // Samples the middle pixel of the bitmap the ImageView holds, not the screen capture.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
