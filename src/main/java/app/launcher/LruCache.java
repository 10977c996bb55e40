package app.launcher;

// A least-recently-used cache of at most maxSize entries.
public class LruCache extends android.util.LruCache<Object, Object> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
