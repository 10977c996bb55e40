/*
 * Holds one LruCache, fixed at construction, for the code that shares it.
 */
package app.launcher;

import android.util.LruCache;

// A shared cache over an LruCache.
public class Cache {
    public final LruCache store;

    public Cache(LruCache store) {
        this.store = store;
    }
}
