package shared;

// A font a theme can name.
public interface FontSpec {
}
