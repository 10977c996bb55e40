/*
 * Holds one launcher theme as an immutable value (id, wallpaper, color, anyconsConfig string, two
 * fonts and settings) and maps it to and from kotlinx.serialization formats. The nested
 * $serializer drives both directions: deserialize gathers elements into locals while setting one
 * bit per element index, then passes that mask to the mask-taking constructor, which enforces the
 * four required fields and fills defaults for the rest. serialize writes the required elements
 * unconditionally and the optional ones only when they differ from those same defaults, so the
 * defaults in both places must stay in step.
 */
package dralalio.launcher.themes;

import shared.ClockFontSpec;
import shared.FontSpec;
import shared.Hashing;
import shared.SerializerThunk;
import shared.WallpaperSpec;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class ThemeDefinition {

	/**
	 * Entry point for obtaining the generated serializer of this class.
	 */
	public static final ThemeDefinition.Companion Companion = new ThemeDefinition.Companion();
	/**
	 * One slot per descriptor element index (seven in all); null slots belong to elements whose
	 * serializer is used directly (strings and ThemeSettings). PUBLICATION mode lets racing
	 * threads compute a serializer more than once, but only one value is published.
	 */
	public static final Lazy[] $childSerializers = {null,
			LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerThunk(27)), null, null,
			LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerThunk(28)),
			LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerThunk(29)), null};
	public final String themeId;
	public final WallpaperSpec wallpaper;
	public final String themeColor;
	public final String anyconsConfig;
	public final FontSpec font;
	public final FontSpec clockFont;
	public final ThemeSettings settings;

	/**
	 * Used by deserialize; bit 1<<i of seen1 is set when element i was read. For example, seen1 =
	 * 31 passes the check, keeps the decoded font, and defaults clockFont and settings, while
	 * seen1 = 7 lacks bit 8, so 7 & 15 != 15 and a missing-field exception is raised from the
	 * descriptor.
	 */
	public ThemeDefinition(int seen1, String themeId, WallpaperSpec wallpaper, String themeColor, String anyconsConfig, FontSpec font, FontSpec clockFont, ThemeSettings settings) {
		super();
		// The first four fields are required; the rest fall back to their defaults when absent.
		if ((15 != (seen1 & 15))) {
			PluginExceptionsKt.throwMissingFieldException(seen1, 15, ThemeDefinition.$serializer.INSTANCE.getDescriptor());
		}


		this.themeId = themeId;
		this.wallpaper = wallpaper;
		this.themeColor = themeColor;
		this.anyconsConfig = anyconsConfig;
		// Bit 16 is element 4 (font), bit 32 is element 5 (clock_font) and bit 64 is element 6
		// (settings).
		if ((seen1 & 16) == 0) {
			this.font = ThemeFont.Default.INSTANCE;
		} else {
			this.font = font;
		}

		if ((seen1 & 32) == 0) {
			this.clockFont = ThemeFont.Default.INSTANCE;
		} else {
			this.clockFont = clockFont;
		}

		// This default must match the ThemeSettings that serialize compares against, or an omitted
		// settings element would not round-trip.
		if ((seen1 & 64) == 0) {
			this.settings = new ThemeSettings(0, null, 15);
		} else {
			this.settings = settings;
		}

	}

	/**
	 * Convenience form that supplies the same default settings as the mask constructor.
	 */
	public ThemeDefinition(String themeId, ThemeWallpaper.WallpaperCollection wallpaper, String themeColor, String anyconsConfig, FontSpec font, ClockFontSpec clockFont) {
		this(themeId, wallpaper, themeColor, anyconsConfig, font, clockFont, new ThemeSettings(0, null, 15));
	}

	/**
	 * Stores every argument as given, with no mask check and no defaults applied.
	 */
	public ThemeDefinition(String themeId, ThemeWallpaper.WallpaperCollection wallpaper, String themeColor, String anyconsConfig, FontSpec font, ClockFontSpec clockFont, ThemeSettings settings) {
		this.themeId = themeId;
		this.wallpaper = wallpaper;
		this.themeColor = themeColor;
		this.anyconsConfig = anyconsConfig;
		this.font = font;
		this.clockFont = clockFont;
		this.settings = settings;
	}

	@Override
	public final boolean equals(Object other) {
		// The identity shortcut skips field checks; otherwise fields are compared in declaration
		// order and the first mismatch returns false.
		if (this != other) {
			if (!(other instanceof ThemeDefinition)) {
				return false;
			}

			ThemeDefinition definition = (ThemeDefinition) other;

			if (!Intrinsics.areEqual(this.themeId, definition.themeId)) {
				return false;
			}


			if (!Intrinsics.areEqual(this.wallpaper, definition.wallpaper)) {
				return false;
			}


			if (!Intrinsics.areEqual(this.themeColor, definition.themeColor)) {
				return false;
			}


			if (!Intrinsics.areEqual(this.anyconsConfig, definition.anyconsConfig)) {
				return false;
			}


			if (!Intrinsics.areEqual(this.font, definition.font)) {
				return false;
			}


			if (!Intrinsics.areEqual(this.clockFont, definition.clockFont)) {
				return false;
			}


			if (!Intrinsics.areEqual(this.settings, definition.settings)) {
				return false;
			}

		}

		return true;
	}

	@Override
	public final int hashCode() {
		// Builds a polynomial hash with multiplier 31 over the fields in declaration order;
		// themeColor and anyconsConfig go through Hashing.combine with the running result, and
		// settings is added last with no trailing multiply.
		int result = this.themeId.hashCode() * 31;
		result = (this.wallpaper.hashCode() + result) * 31;
		result = Hashing.combine(this.themeColor, result, 31);
		result = Hashing.combine(this.anyconsConfig, result, 31);
		result = (this.font.hashCode() + result) * 31;
		result = (this.clockFont.hashCode() + result) * 31;
		return this.settings.hashCode() + result;
	}

	@Override
	public final String toString() {
		// The theme id is labelled "id" here, not by its field name.
		return "ThemeDefinition(id=" + this.themeId + ", wallpaper=" + this.wallpaper + ", themeColor=" + this.themeColor + ", anyconsConfig=" + this.anyconsConfig + ", font=" + this.font + ", clockFont=" + this.clockFont + ", settings=" + this.settings + ")";
	}

	/**
	 * Stateless singleton shared through Companion and the mask constructor's missing-field
	 * report.
	 */
	public static final class $serializer implements GeneratedSerializer {

		public static final ThemeDefinition.$serializer INSTANCE = new ThemeDefinition.$serializer();
		private static final SerialDescriptor descriptor;

		static {
			// The order of addElement calls fixes each element's index, which deserialize,
			// serialize and the constructor's bit mask all rely on; the boolean marks an element
			// as optional.
			PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("dralalio.launcher.themes.ThemeDefinition", INSTANCE, 7);
			generated.addElement("theme_id", false);
			generated.addElement("wallpaper", false);
			generated.addElement("theme_color", false);
			generated.addElement("anycons_config", false);
			generated.addElement("font", true);
			generated.addElement("clock_font", true);
			generated.addElement("settings", true);
			descriptor = generated;
		}

		private $serializer() {
		}

		@Override
		public final KSerializer[] childSerializers() {
			// Resolves the lazy serializers here, so their thunks run on first use of this method
			// or of serialize/deserialize.
			Lazy[] lazies = ThemeDefinition.$childSerializers;
			KSerializer[] serializers = new KSerializer[7];
			StringSerializer string = StringSerializer.INSTANCE;
			serializers[0] = string;
			serializers[1] = (KSerializer) lazies[1].getValue();
			serializers[2] = string;
			serializers[3] = string;
			serializers[4] = (KSerializer) lazies[4].getValue();
			serializers[5] = (KSerializer) lazies[5].getValue();
			serializers[6] = ThemeSettings.$serializer.INSTANCE;
			return serializers;
		}

		@Override
		public final ThemeDefinition deserialize(Decoder decoder) {
			SerialDescriptor descriptor = this.getDescriptor();
			CompositeDecoder dec = decoder.beginStructure(descriptor);
			Lazy[] lazies = ThemeDefinition.$childSerializers;
			String themeId = null;
			WallpaperSpec wallpaper = null;
			String themeColor = null;
			String anyconsConfig = null;
			FontSpec font = null;
			FontSpec clockFont = null;
			ThemeSettings settings = null;
			// Loop flag cleared when the decoder signals the end of the structure.
			boolean seen = true;
			int seenMask = 0;

			while (seen) {
				// Returns -1 when no elements remain; any other value is an element index whose
				// bit is then set in seenMask.
				int index = dec.decodeElementIndex(descriptor);
				switch (index) {
					case -1:
						seen = false;
						break;
					case 0:
						themeId = dec.decodeStringElement(descriptor, 0);
						seenMask |= 1;
						break;
					case 1:
						// The previously decoded value is passed as the old value, so a repeated
						// element is handed to the serializer together with what was already read.
						wallpaper = (WallpaperSpec) dec.decodeSerializableElement(descriptor, 1, (KSerializer) lazies[1].getValue(), wallpaper);
						seenMask |= 2;
						break;
					case 2:
						themeColor = dec.decodeStringElement(descriptor, 2);
						seenMask |= 4;
						break;
					case 3:
						anyconsConfig = dec.decodeStringElement(descriptor, 3);
						seenMask |= 8;
						break;
					case 4:
						font = (FontSpec) dec.decodeSerializableElement(descriptor, 4, (KSerializer) lazies[4].getValue(), font);
						seenMask |= 16;
						break;
					case 5:
						clockFont = (FontSpec) dec.decodeSerializableElement(descriptor, 5, (KSerializer) lazies[5].getValue(), clockFont);
						seenMask |= 32;
						break;
					case 6:
						settings = (ThemeSettings) dec.decodeSerializableElement(descriptor, 6, ThemeSettings.$serializer.INSTANCE, settings);
						seenMask |= 64;
						break;
					default:
						// Indices outside the seven declared elements abort decoding.
						throw new UnknownFieldException(index);
				}
			}

			// Required-field validation happens after the structure ends, inside the mask
			// constructor rather than in this loop.
			dec.endStructure(descriptor);
			return new ThemeDefinition(seenMask, themeId, wallpaper, themeColor, anyconsConfig, font, clockFont, settings);
		}

		@Override
		public final SerialDescriptor getDescriptor() {
			return descriptor;
		}

		public final void serialize(Encoder encoder, ThemeDefinition obj) {
			SerialDescriptor descriptor = this.getDescriptor();
			CompositeEncoder output = encoder.beginStructure(descriptor);
			// The four required elements are written unconditionally, in index order.
			output.encodeStringElement(descriptor, 0, obj.themeId);
			Lazy[] lazies = ThemeDefinition.$childSerializers;
			output.encodeSerializableElement(descriptor, 1, (KSerializer) lazies[1].getValue(), obj.wallpaper);
			output.encodeStringElement(descriptor, 2, obj.themeColor);
			output.encodeStringElement(descriptor, 3, obj.anyconsConfig);

			// Optional fields are written only when defaults are encoded or the value differs from the default.
			if (output.shouldEncodeElementDefault(descriptor, 4) || !Intrinsics.areEqual(obj.font, ThemeFont.Default.INSTANCE)) {
				output.encodeSerializableElement(descriptor, 4, (KSerializer) lazies[4].getValue(), obj.font);
			}


			if (output.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(obj.clockFont, ThemeFont.Default.INSTANCE)) {
				output.encodeSerializableElement(descriptor, 5, (KSerializer) lazies[5].getValue(), obj.clockFont);
			}


			// A fresh default ThemeSettings is built for each call to compare against. Example:
			// with defaults not encoded and settings equal to it, element 6 is skipped; on read,
			// bit 64 stays unset and the constructor rebuilds the same default, so the value
			// round-trips.
			if (output.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(obj.settings, new ThemeSettings(0, null, 15))) {
				output.encodeSerializableElement(descriptor, 6, ThemeSettings.$serializer.INSTANCE, obj.settings);
			}

			output.endStructure(descriptor);
		}

		@Override
		public void serialize(Encoder encoder, Object obj) {
			// Bridge for the untyped interface; any object that is not a ThemeDefinition fails the
			// cast.
			serialize(encoder, (ThemeDefinition) obj);
		}

		@Override
		public KSerializer[] typeParametersSerializers() {
			// ThemeDefinition has no type parameters, so there are no parameter serializers.
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}
	}

	public static final class Companion {

		/**
		 * Always hands back the shared $serializer singleton.
		 */
		public final KSerializer serializer() {
			return ThemeDefinition.$serializer.INSTANCE;
		}
	}
}
