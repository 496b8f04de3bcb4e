package com.dalberen.colortools.ui.index_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dalberen.colortools.R;
import com.dalberen.colortools.been.album.AlbumModel;
import com.dalberen.colortools.been.album.entity.Photo;
import com.dalberen.colortools.ui.color_selection_xy.ColorSelectionXYActivity;
import com.dalberen.colortools.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The fixed screen size lets the recycler views lay out real rows, which the tests look up by
 * adapter position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class IndexPhotoFragmentTest {

    /**
     * The storage pair the photos tab asks for, compared in order with the activity's last request
     * and always granted or denied together.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Colours of seven kinds: vibrant, light and dark vibrant, muted, light and dark muted, and red. */
    public static final int[] MANY = {hsl(210, .9f, .5f), hsl(120, .9f, .75f), hsl(270, .9f, .25f),
            hsl(200, .2f, .5f), hsl(60, .2f, .8f), hsl(300, .2f, .25f), hsl(0, .9f, .5f)};
    /**
     * The colour-selection screen's class name, which nextStarted matches against an intent's
     * component.
     */
    public static final String SCREEN = ColorSelectionXYActivity.class.getName();

    @Before
    public void setUp() {
        // The reset lives in a static method so other test classes can share it.
        setUpDevice();
    }

    /** A fresh media store; statics that would survive from the previous test cleared. */
    public static void setUpDevice() {
        // Cleared so the album model is rebuilt and loads from this test's fresh provider.
        AlbumModel.instance = null;
        // caches keyed by uris and folders of the previous test
        Glide.tearDown();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // a file that is no picture fails as on a device
        // No uri is gated, so openFile answers at once.
        MediaStoreStandIn.gated = null;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Test
    public void withoutStoragePermissionThePermissionViewOpensTheSettings() {
        // Nothing is granted here, so opening the tab shows the permission view and requests both
        // storage permissions.
        MainActivity activity = main();
        IndexPhotoFragment tab = openPhotosTab(activity);
        assertEquals(View.VISIBLE, tab.rlPermissions.getVisibility());
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // harmless mistake: the album title is tapped before anything is loaded
        click(tab.tvAlbumItems);
        // The toast text for an empty album list; the album dropdown stays hidden.
        assertEquals("专辑列表空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab.rootViewAlbumItems.getVisibility());

        // A refusal keeps the permission view, whose settings link opens the app's details page.
        answerPermissions(activity, false);
        assertEquals(View.VISIBLE, tab.rlPermissions.getVisibility());
        click(tab.tvSetting);
        // nextStarted skips any other intent that was started earlier.
        Intent settings = nextStarted(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());

        // granted in the settings: the tab loads when it is shown again
        add("Camera", "red.png", 300, Color.RED);
        app().grantPermissions(STORAGE);
        // Leaving the tab and coming back shows it again, which makes it check the permissions and
        // load.
        click(activity.findViewById(R.id.tv_tab_palette));
        click(activity.findViewById(R.id.tv_tab_photo));
        // The albums load off the main thread, and the adapter is only set once they arrive.
        waitFor(() -> tab.rvPhotos.getAdapter() != null);
        assertEquals(View.GONE, tab.rlPermissions.getVisibility());
        assertEquals("所有照片", text(tab.tvAlbumItems));
    }

    @Test
    public void withPermissionTheAlbumsLoadSwitchAndRefresh() {
        // The dates decide the order, newest first: red 300, broken 250, blue 200, many 100.
        add("Camera", "red.png", 300, Color.RED);
        add("Camera", "many.png", 100, MANY);
        add("Screenshots", "blue.png", 200, Color.BLUE);
        add("Download", "broken.jpg", 250, (Bitmap) null);   // harmless mistake: a file no decoder reads
        app().grantPermissions(STORAGE);
        MainActivity activity = main();
        IndexPhotoFragment tab = openPhotosTab(activity);
        waitFor(() -> tab.rvPhotos.getAdapter() != null);

        // all photos first, newest first; up to five swatches under each photo
        assertEquals("所有照片", text(tab.tvAlbumItems));
        assertEquals(Arrays.asList("red.png", "broken.jpg", "blue.png", "many.png"), shownNames(tab));
        // A one-colour image yields two swatches and the seven-colour image is capped at five.
        waitFor(() -> swatches(tab, 0).size() == 2 && swatches(tab, 2).size() == 2 && swatches(tab, 3).size() == 5);
        for (int rgb : swatches(tab, 0)) assertNear(Color.RED, rgb);
        for (int rgb : swatches(tab, 2)) assertNear(Color.BLUE, rgb);
        // The unreadable file never gets a palette, so its row stays empty.
        assertEquals(0, swatches(tab, 1).size());

        // the album list: all photos, then one album per folder in order of their newest photo
        click(tab.tvAlbumItems);
        assertEquals(View.VISIBLE, tab.rootViewAlbumItems.getVisibility());
        waitFor(() -> tab.rvAlbumItems.getChildCount() == 4);
        // Folders are ordered by their newest photo: Camera (300), Download (250), Screenshots
        // (200). Only the selected album, all photos, shows the tick.
        String[][] rows = {{"所有照片", "4"}, {"Camera", "2"}, {"Download", "1"}, {"Screenshots", "1"}};
        for (int i = 0; i < rows.length; i++) {
            View row = tab.rvAlbumItems.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows[i][0], text(row.findViewById(R.id.tv_album_name)));
            assertEquals(rows[i][1], text(row.findViewById(R.id.tv_album_photos_count)));
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.iv_selected).getVisibility());
        }
        // Choosing Camera keeps only its two photos in date order. The list closes asynchronously,
        // hence the wait.
        click(tab.rvAlbumItems.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Camera", text(tab.tvAlbumItems));
        assertEquals(Arrays.asList("red.png", "many.png"), shownNames(tab));
        waitFor(() -> tab.rootViewAlbumItems.getVisibility() == View.GONE);
        // many.png is now at position 1 and must get its own five swatches.
        waitFor(() -> swatches(tab, 1).size() == 5);

        // a photo taken meanwhile shows after a pull to refresh, back on all photos
        add("Camera", "green.png", 400, Color.GREEN);
        pullToRefresh(tab);
        waitFor(() -> shownNames(tab).size() == 5);
        assertEquals(Arrays.asList("green.png", "red.png", "broken.jpg", "blue.png", "many.png"), shownNames(tab));
        assertEquals("所有照片", text(tab.tvAlbumItems));
        // The spinner must be stopped once the reload is done.
        assertFalse(tab.swipe.isRefreshing());
    }

    @Test
    public void tappingAPhotoOrASwatchOpensTheColourSelection() {
        // Order by date: red (0), broken (1), many (2).
        add("Camera", "red.png", 300, Color.RED);
        add("Download", "broken.jpg", 250, (Bitmap) null);
        add("Camera", "many.png", 100, MANY);
        app().grantPermissions(STORAGE);
        MainActivity activity = main();
        IndexPhotoFragment tab = openPhotosTab(activity);
        waitFor(() -> swatches(tab, 0).size() == 2 && swatches(tab, 2).size() == 5);

        click(tab.rvPhotos.findViewHolderForAdapterPosition(2).itemView);
        // Tapping the photo itself passes position 0.
        assertOpened(activity, "many.png", 0);
        // the second swatch of the first photo
        RecyclerView row = tab.rvPhotos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler);
        waitFor(() -> row.getChildCount() == 2);
        // Tapping a swatch passes its index, here 1, as the position.
        click(row.getChildAt(1));
        assertOpened(activity, "red.png", 1);
        // harmless mistake: the photo whose colours can't be read opens the screen all the same
        click(tab.rvPhotos.findViewHolderForAdapterPosition(1).itemView);
        // The unreadable photo has no swatches but still opens with position 0.
        assertOpened(activity, "broken.jpg", 0);
    }

    @Test
    public void aRowBoundAgainBeforeItsPaletteArrivesKeepsTheNewPhotosSwatches() {
        // red.png is newer, so it takes position 0 and blue.png position 1.
        Uri slow = add("Camera", "red.png", 300, Color.RED);
        Uri quick = add("Camera", "blue.png", 200, Color.BLUE);
        // blue.png is decoded once through Glide beforehand, so its palette can arrive while
        // red.png's read is still blocked.
        waitFor(Glide.with(RuntimeEnvironment.getApplication()).asBitmap().load(quick).submit()::isDone);   // in Glide's cache
        // From here on, openFile for red.png spins until the gate is moved.
        MediaStoreStandIn.gated = slow;   // red.png's file can't be read yet
        app().grantPermissions(STORAGE);
        IndexPhotoFragment tab = openPhotosTab(main());
        waitFor(() -> tab.rvPhotos.getAdapter() != null);
        // fast scrolling: red.png's row is reused for blue.png while red.png's palette is pending
        RecyclerView.ViewHolder row = tab.rvPhotos.findViewHolderForAdapterPosition(0);
        // Binding position 1's photo into position 0's holder plays a recycled row during a fast
        // scroll.
        tab.rvPhotos.getAdapter().bindViewHolder(row, 1);
        waitFor(() -> swatches(row).size() == 2);
        List<Integer> blue = swatches(row);
        for (int rgb : blue) assertNear(Color.BLUE, rgb);
        // Releasing the gate lets red.png's palette finish late.
        MediaStoreStandIn.gated = null;
        // The row is watched for up to two seconds; a late palette for red.png must not replace
        // blue.png's swatches.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> !swatches(row).equals(blue) || System.currentTimeMillis() > end);
        assertEquals(blue, swatches(row));
    }

    @Test
    public void cameraFromThePhotosAndPaletteTabsOpensTheCapture() {
        // Both permissions are already granted, so the camera icon starts the capture directly.
        installCamera();
        app().grantPermissions(Manifest.permission.CAMERA);
        app().grantPermissions(STORAGE);
        MainActivity activity = main();
        IndexPhotoFragment tab = openPhotosTab(activity);
        click(tab.getView().findViewById(R.id.iv_menu_camera));
        // harmless mistake: the camera is left without taking a picture
        capture(activity, Activity.RESULT_CANCELED, 0);
        assertNull(nextStarted(activity, SCREEN));
        click(tab.getView().findViewById(R.id.iv_menu_camera));
        capture(activity, Activity.RESULT_OK, Color.GREEN);
        assertCaptureOpens(activity, Color.GREEN);

        // palette tab of a fresh start: nothing granted, the photos tab never loaded
        AlbumModel.instance = null;
        app().denyPermissions(Manifest.permission.CAMERA);
        app().denyPermissions(STORAGE);
        activity = main();
        // The palette tab shows first, and its camera icon asks for the permissions before
        // starting the capture.
        click(activity.findViewById(R.id.iv_menu_camera));
        answerPermissions(activity, true);
        capture(activity, Activity.RESULT_OK, Color.BLUE);
        assertCaptureOpens(activity, Color.BLUE);
    }

    @Test
    public void cameraWithoutPermissionShowsTheDenialDialog() {
        // No permission is granted in this test.
        installCamera();
        MainActivity activity = main();
        click(activity.findViewById(R.id.iv_menu_camera));   // palette tab
        // A refusal shows the dialog and starts no capture.
        answerPermissions(activity, false);
        assertTrue(dialog().isShowing());
        assertEquals("权限申请", shadowOf(dialog()).getTitle().toString());
        assertEquals("需要开启相机和存储权限才可读取颜色坐标", shadowOf(dialog()).getMessage().toString());
        assertNull(nextCapture(activity));
        // harmless mistake: the dialog is cancelled
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog().isShowing());
        assertNull(nextStarted(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        // refused again: its button opens the settings
        click(activity.findViewById(R.id.iv_menu_camera));
        answerPermissions(activity, false);
        // This time the positive button leads to the app's settings page, and still no capture
        // starts.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertNotNull(nextStarted(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        assertNull(nextCapture(activity));
    }

    // ---- the photos tab as the user sees it ----

    static MainActivity main() {
        // setup() runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The fragment is found among the activity's fragments once the tab click has been handled; if
     * it is not attached, the test fails.
     */
    static IndexPhotoFragment openPhotosTab(MainActivity activity) {
        click(activity.findViewById(R.id.tv_tab_photo));
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexPhotoFragment) return (IndexPhotoFragment) f;
        }
        throw new AssertionError("no photos tab");
    }

    /**
     * The names are read from the adapter's data, so rows that have not been laid out count too.
     */
    static List<String> shownNames(IndexPhotoFragment tab) {
        List<String> names = new ArrayList<>();
        for (Photo photo : ((PhotosAdapter) tab.rvPhotos.getAdapter()).getData()) names.add(photo.name);
        return names;
    }

    /** Colours of the swatch row under the photo at that position (empty until its palette is shown). */
    static List<Integer> swatches(IndexPhotoFragment tab, int position) {
        return swatches(tab.rvPhotos.findViewHolderForAdapterPosition(position));
    }

    /**
     * A missing holder, or a row whose adapter is not set yet, gives an empty list, so waitFor can
     * poll before the rows exist.
     */
    static List<Integer> swatches(RecyclerView.ViewHolder holder) {
        List<Integer> colours = new ArrayList<>();
        RecyclerView row = holder == null ? null : holder.itemView.findViewById(R.id.recycler);
        if (row != null && row.getAdapter() != null) {
            for (Object swatch : ((PhotosAdapter.PhotoPaletteSwatchRecyclerAdapter) row.getAdapter()).getData()) {
                colours.add(((Palette.Swatch) swatch).getRgb());
            }
        }
        return colours;
    }

    /**
     * The default of -1 makes a missing position extra fail the assertion.
     */
    static void assertOpened(Activity from, String name, int tab) {
        Intent intent = nextStarted(from, SCREEN);
        assertEquals(name, ((Photo) intent.getParcelableExtra(ColorSelectionXYActivity.EXTRA_PHOTO_ITEM)).name);
        assertEquals(tab, intent.getIntExtra(ColorSelectionXYActivity.EXTRA_POSITION, -1));
    }

    /** Drags the photo grid down far enough to start a refresh. */
    static void pullToRefresh(IndexPhotoFragment tab) {
        // Every event shares time stamp t. The drag starts at y=10, moves in 40 px steps from 30
        // to 990, and lifts at 1000.
        long t = SystemClock.uptimeMillis();
        float x = tab.swipe.getWidth() / 2f;
        tab.swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1000; y += 40) {
            tab.swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        tab.swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue(tab.swipe.isRefreshing());
        // the layout calls its listener when its spinner animation has been drawn to the end,
        // and Robolectric draws no frames
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(tab.swipe, "mListener")).onRefresh();
    }

    // ---- camera ----

    /** A device with a camera (its app is played by capture()). */
    public static void installCamera() {
        // The camera feature flag plus one camera entry make the device report a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** The camera app: on OK writes a JPEG of one colour to the capture's output, then answers. */
    public static void capture(Activity activity, int result, int colour) {
        // Finds the pending ACTION_IMAGE_CAPTURE request; the assertion fails if the app never
        // started a capture.
        ShadowActivity.IntentForResult request = nextCapture(activity);
        assertNotNull(request);
        if (result == Activity.RESULT_OK) {
            // The picture is written through the resolver into the output uri the app supplied, so
            // it lands where the app expects to read it.
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                image(colour).compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        // The result carries no data intent, so the app must rely on its own output uri.
        shadowOf(activity).receiveResult(request.intent, result, null);
    }

    /** The capture opens the colour-selection screen, which stays open on the new photo, now in the gallery. */
    public static void assertCaptureOpens(Activity activity, int colour) {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] opened = new Intent[1];
        // Each poll drains the started intents, so any intent skipped along the way is lost.
        waitFor(() -> (opened[0] = nextStarted(activity, SCREEN)) != null);
        Intent intent = opened[0];
        // A fresh capture always opens at position 0.
        assertEquals(0, intent.getIntExtra(ColorSelectionXYActivity.EXTRA_POSITION, -1));
        Photo photo = intent.getParcelableExtra(ColorSelectionXYActivity.EXTRA_PHOTO_ITEM);
        assertTrue(new File(photo.path).isFile());
        List<String> gallery = new ArrayList<>();
        try (Cursor c = activity.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{Media.DISPLAY_NAME}, null, null, null)) {
            while (c.moveToNext()) gallery.add(c.getString(0));
        }
        assertTrue(gallery.contains(photo.name));
        // Starts the screen with the same intent; it must stay open and show the captured colour.
        ColorSelectionXYActivity screen = Robolectric.buildActivity(ColorSelectionXYActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
        // Compares the centre pixel, since the whole image is one colour.
        assertNear(colour, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    // ---- shared with the colour-selection tests ----

    public static ShadowActivity.IntentForResult nextCapture(Activity activity) {
        // Drops started requests that are not captures; returns null when none is left.
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (request != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()));
        return request;
    }

    /** The next started intent with that action or activity class name (others are dropped), or null. */
    public static Intent nextStarted(Activity activity, String actionOrClass) {
        // An intent matches either by its action or by the class name of its component.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !actionOrClass.equals(intent.getAction())
                && !(intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName())));
        return intent;
    }

    public static void click(View view) {
        // performClick returns true only when a click listener ran; idling then runs the work that
        // listener posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock moving, until the condition holds (at most ~10 s). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time. idleFor moves the looper clock 20 ms per pass so delayed
        // posts fire, and the 5 ms sleep gives background loaders real time to run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Answers the activity's pending permission request as the system does, after setting the permissions. */
    public static void answerPermissions(Activity activity, boolean grant) {
        // The assertion fails if the activity never asked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        if (grant) app().grantPermissions(request.requestedPermissions);
        else app().denyPermissions(request.requestedPermissions);
        // Results are all granted or all denied, one per requested permission.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Calls Activity's own dispatch with the extras a real answer carries, so the answer
        // reaches the permission handlers as it would on a device.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each of R, G, B within 12 (palette quantisation, JPEG). */
    public static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 check blue, green and red, leaving alpha out. Example: expected
        // 0xFFFF0000 against 0xFFF30A05 differs by 5, 10 and 12, which passes.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) <= 12);
        }
    }

    /** 60x40, in vertical stripes of those colours. */
    public static Bitmap image(int... colours) {
        // Column x takes colour index x*n/60. With seven colours, columns 0–8 get colour 0 and
        // columns 9–17 colour 1. An empty array throws on colours[0].
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, colours[x * colours.length / 60]);
            }
        }
        return bitmap;
    }

    private static int hsl(float h, float s, float l) {
        // Hue is in degrees; saturation and lightness run from 0 to 1.
        return androidx.core.graphics.ColorUtils.HSLToColor(new float[]{h, s, l});
    }

    /** Writes the image as a PNG (null: a file that is no picture) into the app's files and lists it in the media store. */
    public static Uri add(String folder, String name, long date, Bitmap bitmap) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These bytes decode as no image format, which plays an unreadable photo.
            if (bitmap == null) out.write("not a picture".getBytes());
            else bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, name);
        values.put(Media.DATA, file.getPath());
        // DATE_MODIFIED drives the newest-first order in the tests.
        values.put(Media.DATE_MODIFIED, date);
        values.put(Media.SIZE, file.length());
        // The type is always image/png, even for the file named broken.jpg.
        values.put(Media.MIME_TYPE, "image/png");
        return RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Uri add(String folder, String name, long date, int... colours) {
        // Builds a striped image from the colours and stores it as a PNG.
        return add(folder, name, date, image(colours));
    }

    /**
     * Stands in for the device's media store: a table of images at content://media/external/images/media[/id]
     * (pending rows hidden from the listing), each row's file at its _data path; other tables are not served.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /** Reading this uri's file waits until this is set to another. */
        static volatile Uri gated;
        /**
         * In memory only, since create(null) opens no file; each provider instance starts empty.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // is_pending defaults to 0, so rows inserted without it are listed.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, _data TEXT,"
                    + " date_modified INTEGER, width INTEGER, height INTEGER, orientation INTEGER, _size INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> path = uri.getPathSegments();
            if (path.size() < 3 || !path.subList(1, 3).equals(Arrays.asList("images", "media"))) return null;
            // With an id, one row is returned whatever its pending state. Without one, only
            // non-pending rows are returned, in the caller's sort order, and the caller's
            // selection is ignored.
            return path.size() > 3 ? db.query("images", projection, "_id=?", new String[]{path.get(3)}, null, null, null)
                    : db.query("images", projection, "is_pending=0", null, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Copied so the caller's values are not changed by the columns added below.
            values = new ContentValues(values);
            // An insert without a path, such as a capture's, gets a file under the app's files dir
            // at relative path plus display name.
            if (!values.containsKey(Media.DATA)) {   // the store picks the file
                values.put(Media.DATA, new File(getContext().getFilesDir(),
                        values.getAsString(Media.RELATIVE_PATH) + "/" + values.getAsString(Media.DISPLAY_NAME)).getPath());
            }
            // Bucket id is the folder's path and bucket name its last segment; for
            // files/Camera/red.png the album is Camera.
            File folder = new File(values.getAsString(Media.DATA)).getParentFile();
            values.put(Media.BUCKET_ID, folder.getPath());
            values.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
            return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Updates by the id in the uri's last segment; the selection is ignored.
            return db.update("images", values, "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes by the id in the uri's last segment; the selection is ignored.
            return db.delete("images", "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            while (uri.equals(gated)) LockSupport.parkNanos(1_000_000);
            // The lookup reuses query with the id form, so pending rows can be opened too.
            try (Cursor c = query(uri, new String[]{Media.DATA}, null, null, null)) {
                if (c == null || !c.moveToFirst()) throw new FileNotFoundException(uri.toString());
                File file = new File(c.getString(0));
                // Creating the parent folder lets write modes open a file that does not exist yet.
                file.getParentFile().mkdirs();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any uri.
            return null;
        }
    }
}
