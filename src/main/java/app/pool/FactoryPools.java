/*
 * Wraps androidx Pools so that an empty pool falls back to a Factory, and release runs a Resetter
 * before handing the object back. Poolable objects carry a StateVerifier whose released flag is
 * cleared on acquire and set on release, so code holding a released object can detect misuse.
 * simplePool and synchronizedPool wrap Poolable types with a no-op reset, while listPool reuses
 * ArrayLists and clears them on release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final int DEFAULT_POOL_SIZE = 20;
    private static final String TAG = "FactoryPools";
    /**
     * One shared no-op resetter serves every element type, since it never touches the object.
     */
    private static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    private FactoryPools() {
    }

    @NonNull
    private static <T extends Poolable> Pools.Pool<T> wrapPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return createFactoryPool(pool, factory, FactoryPools.<T>emptyResetter());
    }

    @NonNull
    private static <T> Pools.Pool<T> createFactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                                                 @NonNull Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> emptyResetter() {
        // The unchecked cast holds because reset ignores its argument.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simplePool(int size, @NonNull Factory<T> factory) {
        // SimplePool has no locking, so this pool suits single-thread use, while synchronizedPool
        // below locks each acquire and release.
        return wrapPool(new Pools.SimplePool<T>(size), factory);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int size, @NonNull Factory<T> factory) {
        return wrapPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> listPool() {
        // Defaults to holding up to 20 idle lists.
        return listPool(DEFAULT_POOL_SIZE);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> listPool(int size) {
        return createFactoryPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // Clearing on release means a reacquired list starts empty: a list
                        // released with 3 items comes back with size 0.
                        object.clear();
                    }
                });
    }

    public interface Poolable {
        @NonNull
        StateVerifier getVerifier();
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pools.Pool<T> pool;

        public FactoryPool(@NonNull Pools.Pool<T> pool,  @NonNull Factory<T> factory,
                           @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The wrapped pool returns null when it holds no idle object, and the factory then
            // builds a fresh one.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setReleased(false /*isRelease*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T object) {
            if (object instanceof Poolable) {
                ((Poolable) object).getVerifier().setReleased(true /*isRelease*/);
            }
            // The flag is set and the object reset even when the wrapped pool is full and release
            // returns false.
            resetter.reset(object);
            return pool.release(object);
        }
    }
}
