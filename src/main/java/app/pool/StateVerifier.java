/*
 * Tracks whether a pooled object has been released so that use after release throws
 * IllegalStateException. create picks the implementation from the DEBUG constant, and with DEBUG
 * false it returns SimpleVerifier.
 */
package app.pool;

import androidx.annotation.NonNull;

public abstract class StateVerifier {
    private static final boolean DEBUG = false;

    /**
     * The private constructor limits subclasses to the nested classes.
     */
    private StateVerifier() {
    }

    @NonNull
    public static StateVerifier create() {
        if (DEBUG) {
            return new ThrowingVerifier();
        } else {
            return new SimpleVerifier();
        }
    }

    public abstract void throwIfReleased();

    public abstract void setReleased(boolean isRelease);

    public static class SimpleVerifier extends StateVerifier {
        /**
         * volatile so a release on one thread is seen by a check on another.
         */
        private volatile boolean isReleased;

        public SimpleVerifier() {
            super();
        }

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean isRelease) {
            this.isReleased = isRelease;
        }
    }

    public static class ThrowingVerifier extends StateVerifier {
        private volatile RuntimeException releasedRuntimeException;

        public ThrowingVerifier() {
            super();
        }

        @Override
        public void throwIfReleased() {
            if (releasedRuntimeException != null) {
                throw new IllegalStateException("Already released", releasedRuntimeException);
            }
        }

        @Override
        public void setReleased(boolean isRelease) {
            if (isRelease) {
                // A fresh exception records the stack at release, and throwIfReleased later
                // attaches it as the cause.
                releasedRuntimeException = new RuntimeException("Released");
            } else {
                releasedRuntimeException = null;
            }
        }
    }
}
