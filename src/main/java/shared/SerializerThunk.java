/*
 * One object serves as both a serializer and its own lazy provider, and for every kind the encoded
 * form is a single string. Kind 27 writes and reads a WallpaperCollection by name. Every other
 * kind, 28 and 29 alike, does the same with a ThemeFont.
 */
package shared;

import dralalio.launcher.themes.ThemeFont;
import dralalio.launcher.themes.ThemeWallpaper;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

// The serializer of a theme's wallpaper (kind 27), font (28) or clock font (29): its name string.
public final class SerializerThunk implements Function0<KSerializer<?>>, KSerializer<Object> {
    public final int kind;
    private final SerialDescriptor descriptor;

    public SerializerThunk(int kind) {
        this.kind = kind;
        // Kinds 28 and 29 get the same descriptor name.
        this.descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(kind == 27 ? "dralalio.launcher.themes.ThemeWallpaper" : "dralalio.launcher.themes.ThemeFont", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public KSerializer<?> invoke() {
        // Returns itself, so the provider and the serializer are one object.
        return this;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value must be a WallpaperCollection for kind 27 and a ThemeFont otherwise, or the
        // cast throws ClassCastException.
        encoder.encodeString(kind == 27 ? ((ThemeWallpaper.WallpaperCollection) value).name() : ((ThemeFont) value).name);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        String name = decoder.decodeString();
        // Always builds a new object and never returns Default.INSTANCE; a decoded "default" font
        // equals it by name but is a different instance.
        return kind == 27 ? new ThemeWallpaper.WallpaperCollection(name) : new ThemeFont(name);
    }
}
