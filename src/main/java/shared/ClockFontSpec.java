package shared;

// A font a theme can name for its clock.
public interface ClockFontSpec extends FontSpec {
}
