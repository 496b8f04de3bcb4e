/*
 * Checks FactoryPools against androidx Pools. simplePool creates items on demand, marks released
 * ones through their StateVerifier and reuses them; listPool hands back cleared lists.
 */
package app.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * Smallest Poolable: it only exposes the verifier that the pool flips on release and on
     * acquire.
     */
    static class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = StateVerifier.create();

        @NonNull
        @Override
        public StateVerifier getVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolMakesMarksAndReuses() {
        // Capacity 1, so a second release overflows.
        Pools.Pool<Item> pool = FactoryPools.simplePool(1, Item::new);
        Item a = pool.acquire();
        a.getVerifier().throwIfReleased();
        assertTrue(pool.release(a));
        // The released mark makes the verifier throw.
        assertThrows(IllegalStateException.class, a.getVerifier()::throwIfReleased);
        Item again = pool.acquire();
        // Reuse returns the very object that was released and clears its mark.
        assertSame(a, again);
        again.getVerifier().throwIfReleased();
        // an empty pool makes a new one; a full pool drops the released one, still marked
        Item b = pool.acquire();
        assertNotSame(a, b);
        assertTrue(pool.release(a));
        // Here a fills the single slot, so the release of b returns false.
        assertFalse(pool.release(b));
        assertThrows(IllegalStateException.class, b.getVerifier()::throwIfReleased);
    }

    @Test
    public void listPoolClearsReleasedLists() {
        Pools.Pool<List<String>> pool = FactoryPools.listPool();
        List<String> list = pool.acquire();
        // An entry left in the list must not survive the trip through the pool.
        list.add("#FF0000");
        assertTrue(pool.release(list));
        List<String> again = pool.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }
}
