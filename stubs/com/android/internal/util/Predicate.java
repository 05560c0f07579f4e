// Stand-in for the platform's hidden com.android.internal.util.Predicate, which Fresco 0.8.1
// still calls and which is gone from SDK 35.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
