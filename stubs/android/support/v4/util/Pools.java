// Stand-in for support-v4 21's Pools (Fresco 0.8.1 uses its SynchronizedPool; support-v4 19.1.0,
// the newest served, lacks it).
package android.support.v4.util;

public final class Pools {

    private Pools() {
    }

    /**
     * In the support library, SynchronizedPool extends SimplePool and implements the Pool
     * interface; this stub has neither of those types.
     */
    public static class SynchronizedPool<T> {
        private final Object[] pool;
        private int size;

        public SynchronizedPool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            pool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        public synchronized T acquire() {
            if (size == 0) {
                return null;
            }
            T instance = (T) pool[--size];
            pool[size] = null;
            return instance;
        }

        public synchronized boolean release(T instance) {
            for (int i = 0; i < size; i++) {
                if (pool[i] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (size == pool.length) {
                return false;
            }
            pool[size++] = instance;
            return true;
        }
    }
}
