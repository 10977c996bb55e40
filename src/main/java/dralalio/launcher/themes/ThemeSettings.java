/*
 * Holds three theme values with a kotlinx.serialization serializer that writes them as a structure
 * with snake_case element names and leaves out values equal to their defaults. Decoding starts
 * from the same defaults, 0, null and 15, and replaces each one only when its element appears. A
 * missing field therefore reads back the same as a default one. The two default sets must stay
 * identical.
 */
package dralalio.launcher.themes;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

// A theme's settings; new ThemeSettings(0, null, 15) is the default.
public record ThemeSettings(int wallpaperDim, String iconShape, int flags) {

    public static final class $serializer implements GeneratedSerializer<ThemeSettings> {
        public static final $serializer INSTANCE = new $serializer();
        /**
         * The nullable wrapper lets icon_shape be encoded as null.
         */
        private static final KSerializer<String> SHAPE = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is declared above this block, so it is already set when passed here; the 3
            // must match the addElement calls and childSerializers.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("dralalio.launcher.themes.ThemeSettings", INSTANCE, 3);
            // true marks each element optional, so input without it is accepted.
            generated.addElement("wallpaper_dim", true);
            generated.addElement("icon_shape", true);
            generated.addElement("flags", true);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // The order must match element indices 0, 1 and 2 in the descriptor.
            return new KSerializer<?>[] {IntSerializer.INSTANCE, SHAPE, IntSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public ThemeSettings deserialize(Decoder decoder) {
            CompositeDecoder dec = decoder.beginStructure(descriptor);
            int wallpaperDim = 0;
            String iconShape = null;
            int flags = 15;
            // Indices are read until DECODE_DONE, so elements may arrive in any order; a repeated
            // element overwrites the earlier value.
            for (int index; (index = dec.decodeElementIndex(descriptor)) != CompositeDecoder.DECODE_DONE; ) {
                switch (index) {
                    case 0 -> wallpaperDim = dec.decodeIntElement(descriptor, 0);
                    // The current value is passed in as the element's previous value.
                    case 1 -> iconShape = dec.decodeSerializableElement(descriptor, 1, SHAPE, iconShape);
                    case 2 -> flags = dec.decodeIntElement(descriptor, 2);
                    // An index outside 0..2 stops decoding with UnknownFieldException.
                    default -> throw new UnknownFieldException(index);
                }
            }
            dec.endStructure(descriptor);
            return new ThemeSettings(wallpaperDim, iconShape, flags);
        }

        @Override
        public void serialize(Encoder encoder, ThemeSettings value) {
            CompositeEncoder out = encoder.beginStructure(descriptor);
            // Each field is written only when it differs from its default or the encoder asks for
            // defaults. With defaults off, ThemeSettings(30, null, 15) writes only wallpaper_dim,
            // and the default instance writes an empty structure.
            if (out.shouldEncodeElementDefault(descriptor, 0) || value.wallpaperDim != 0) {
                out.encodeIntElement(descriptor, 0, value.wallpaperDim);
            }
            if (out.shouldEncodeElementDefault(descriptor, 1) || value.iconShape != null) {
                out.encodeSerializableElement(descriptor, 1, SHAPE, value.iconShape);
            }
            if (out.shouldEncodeElementDefault(descriptor, 2) || value.flags != 15) {
                out.encodeIntElement(descriptor, 2, value.flags);
            }
            out.endStructure(descriptor);
        }
    }
}
