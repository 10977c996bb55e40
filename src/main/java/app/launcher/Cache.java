package app.launcher;

// A shared cache over an LruCache.
public class Cache {
    public final LruCache store;

    public Cache(LruCache store) {
        this.store = store;
    }
}
