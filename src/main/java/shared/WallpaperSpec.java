package shared;

// A wallpaper a theme can name.
public interface WallpaperSpec {
}
