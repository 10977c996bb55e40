package app.launcher;

// A behaviour attached to an object.
public class Behavior {
}
