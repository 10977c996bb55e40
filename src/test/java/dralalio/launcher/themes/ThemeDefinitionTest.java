/*
 * Round-trips ThemeDefinition through kotlinx.serialization's generated serializer with the
 * default Json settings. Those settings omit properties still at their defaults when encoding and
 * reject keys the class does not declare. So the same JSON must both fill in defaults on decode
 * and reappear unchanged on encode.
 */
package dralalio.launcher.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import org.junit.Test;

public class ThemeDefinitionTest {
    /**
     * Only the required keys; wallpaper is a plain string that decodes into a WallpaperCollection.
     */
    private static final String MINIMAL = "{\"theme_id\":\"night\",\"wallpaper\":\"stars\",\"theme_color\":\"#102030\",\"anycons_config\":\"round\"}";
    private final KSerializer serializer = ThemeDefinition.Companion.serializer();
    private final Json json = Json.Default;

    @Test
    public void decodesDefaultsAndEncodesWithoutThem() {
        ThemeDefinition theme = (ThemeDefinition) json.decodeFromString(serializer, MINIMAL);
        // Both font fields absent from the JSON fall back to ThemeFont.Default.
        assertEquals(new ThemeDefinition("night", new ThemeWallpaper.WallpaperCollection("stars"), "#102030", "round",
                ThemeFont.Default.INSTANCE, ThemeFont.Default.INSTANCE), theme);
        // Because defaults are not encoded, the output matches the input byte for byte, key order
        // included.
        assertEquals(MINIMAL, json.encodeToString(serializer, theme));
    }

    @Test
    public void nonDefaultFontAndSettingsRoundTrip() {
        // Non-default fonts and a ThemeSettings value must be written out and read back as equal
        // values.
        ThemeDefinition theme = new ThemeDefinition("day", new ThemeWallpaper.WallpaperCollection("hills"), "#ffffff", "square",
                new ThemeFont("serif"), new ThemeFont("mono"), new ThemeSettings(40, "squircle", 3));
        ThemeDefinition decoded = (ThemeDefinition) json.decodeFromString(serializer, json.encodeToString(serializer, theme));
        assertEquals(theme, decoded);
    }

    @Test
    public void missingRequiredOrUnknownKeyFails() {
        // Dropping the wallpaper key fails with that one field listed as missing.
        MissingFieldException missing = assertThrows(MissingFieldException.class,
                () -> json.decodeFromString(serializer, MINIMAL.replace("\"wallpaper\":\"stars\",", "")));
        assertEquals(List.of("wallpaper"), missing.getMissingFields());
        // An undeclared key fails, and the message names it.
        SerializationException unknown = assertThrows(SerializationException.class,
                () -> json.decodeFromString(serializer, MINIMAL.replace("}", ",\"extra\":1}")));
        assertTrue(unknown.getMessage(), unknown.getMessage().contains("extra"));
    }
}
