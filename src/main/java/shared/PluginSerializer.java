package shared;

import kotlinx.serialization.internal.GeneratedSerializer;

// A hand-written serializer in the plugin's shape.
public interface PluginSerializer<T> extends GeneratedSerializer<T> {
}
