package shared;

// A kotlin.Lazy made by Lazies.
public interface LazyValue<T> extends kotlin.Lazy<T> {
}
