/*
 * Tests two preload helpers. MultiClassKey is checked as a map key whose third type may be null
 * and whose type order counts. ViewSizeProvider is checked to answer null until its view is laid
 * out, then to give the size.
 */
package app.preload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    @Test
    public void multiClassKeyTreatsNullThirdTypeAsItsOwnValue() {
        // A null third type is a value of its own: it differs from Long and matches a key set with
        // only two types.
        MultiClassKey nullThird = new MultiClassKey(String.class, Integer.class, null);
        MultiClassKey withThird = new MultiClassKey(String.class, Integer.class, Long.class);
        assertNotEquals(nullThird, withThird);
        // Type order matters: swapped types make unequal keys.
        assertNotEquals(new MultiClassKey(Integer.class, String.class), new MultiClassKey(String.class, Integer.class));

        Map<MultiClassKey, String> map = new HashMap<>();
        map.put(nullThird, "two");
        map.put(withThird, "three");
        // The no-argument key is reset with setTypes between lookups, and its equality and hash
        // follow its current types.
        MultiClassKey lookup = new MultiClassKey();
        lookup.setTypes(String.class, Integer.class);
        assertEquals("two", map.get(lookup));
        lookup.setTypes(String.class, Integer.class, Long.class);
        assertEquals("three", map.get(lookup));
    }

    @Test
    public void viewSizeProviderGivesACopyOnceMeasured() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        // Two ways to bind the view, by constructor and by attachView; both are checked the same
        // way.
        ViewSizeProvider<String> provider = new ViewSizeProvider<>(view);
        ViewSizeProvider<String> attached = new ViewSizeProvider<>();
        attached.attachView(view);
        // The view is not laid out yet, so there is no size to give.
        assertNull(provider.getPreloadSize("a", 0, 0));
        assertNull(attached.getPreloadSize("a", 0, 0));

        activity.setContentView(view, new ViewGroup.LayoutParams(120, 80));
        // Runs pending main-thread work so the layout pass happens and the view becomes 120 by 80.
        shadowOf(Looper.getMainLooper()).idle();
        int[] size = provider.getPreloadSize("a", 0, 0);
        assertArrayEquals(new int[]{120, 80}, size);
        // The item and the position arguments do not change the answer.
        assertArrayEquals(new int[]{120, 80}, attached.getPreloadSize("b", 1, 1));
        // Writing into a returned array leaves later results untouched, so each call gets its own
        // copy.
        size[0] = 1;
        assertArrayEquals(new int[]{120, 80}, provider.getPreloadSize("a", 0, 0));
    }
}
