package app.launcher;

import android.util.LruCache;

public abstract class IntParsing {

  public static final Cache cache = AppRegistry.provider.create(
      new LruCache(10));

  // Parses value as a long and clamps it to [0, Integer.MAX_VALUE]; returns defaultValue if value is null or not a number.
  public static final int parseIntClamped(String value, int defaultValue) {
    try {
      if (value != null) {
        // Parsing as long lets "3000000000" clamp to Integer.MAX_VALUE; digits beyond long range
        // still fall back to defaultValue.
        long l = Long.parseLong(value);
        if (l > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        if (l < 0) return 0;
        return (int) l;
      }
    } catch (NumberFormatException ignore) {}
    return defaultValue;
  }
}
