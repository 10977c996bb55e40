package shared;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

// kotlin.lazy with its thread-safety mode given as ordinal + 1 (2 = PUBLICATION).
public final class Lazies {
    private Lazies() {
    }

    public static <T> LazyValue<T> lazy(int mode, Function0<? extends T> init) {
        Lazy<T> lazy = LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], init);
        return new LazyValue<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
