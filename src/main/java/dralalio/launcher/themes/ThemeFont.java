/*
 * A font chosen by name; equality and hash use only the name. A plain ThemeFont("default")
 * therefore equals Default.INSTANCE both ways, which matters because deserializing always builds a
 * plain ThemeFont. hashCode throws on a null name.
 */
package dralalio.launcher.themes;

import shared.ClockFontSpec;

// A theme's font, named by a string; Default is the launcher's own font.
public class ThemeFont implements ClockFontSpec {
    public final String name;

    public ThemeFont(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ThemeFont && name.equals(((ThemeFont) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public static final class Default extends ThemeFont {
        public static final Default INSTANCE = new Default();

        private Default() {
            super("default");
        }
    }
}
