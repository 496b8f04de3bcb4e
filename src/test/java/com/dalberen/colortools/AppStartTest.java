/*
 * Checks that starting the app leaves MyApp initialised and MainActivity's pager holding four
 * pages, each selected by its tab. Robolectric creates the application named in the manifest
 * before the test runs. So MyApp.onCreate has already run when the first assertions read its
 * static state.
 */
package com.dalberen.colortools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.dalberen.colortools.app.MyApp;
import com.dalberen.colortools.ui.index_palette.IndexPaletteFragment;
import com.dalberen.colortools.ui.index_photo.IndexPhotoFragment;
import com.dalberen.colortools.ui.index_setting.IndexSettingFragment;
import com.dalberen.colortools.ui.index_tools.IndexToolsFragment;
import com.dalberen.colortools.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.db.GreenDaoManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheFourTabs() {
        // MyApp.onCreate has run: context cached, database session opened, logger set up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertNotNull(MyApp.getContext());
        assertNotNull(GreenDaoManager.getSession());
        assertNotNull(MyApp.loggingInterceptor);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] pages = {IndexPaletteFragment.class, IndexPhotoFragment.class, IndexToolsFragment.class, IndexSettingFragment.class};
        // Tabs are listed in the same order as pages, so index i pairs a tab with the page it
        // should open.
        int[] tabs = {R.id.tv_tab_palette, R.id.tv_tab_photo, R.id.tv_tab_tools, R.id.tv_tab_setting};
        for (int i = 0; i < 4; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Idled so the page change and fragment attach have happened before the pager and the
            // fragment list are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(pages[i]::isInstance));
        }
    }
}
