/*
 * Holds a replaceable static CacheProvider; by default Cache::new wraps the given LruCache in a
 * new Cache on each call.
 */
package app.launcher;

import android.util.LruCache;

// App-wide providers, set before the classes that use them load.
public final class AppRegistry {
    // Makes the caches shared by the app.
    public interface CacheProvider {
        Cache create(LruCache store);
    }

    public static CacheProvider provider = Cache::new;

    private AppRegistry() {
    }
}
