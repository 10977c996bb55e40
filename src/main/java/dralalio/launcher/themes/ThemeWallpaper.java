/*
 * The interface is sealed without a permits clause, so WallpaperCollection, declared in this file,
 * is its only implementation.
 */
package dralalio.launcher.themes;

import shared.WallpaperSpec;

// A theme's wallpaper; WallpaperCollection names a collection of wallpapers.
public sealed interface ThemeWallpaper extends WallpaperSpec {
    record WallpaperCollection(String name) implements ThemeWallpaper {
    }
}
