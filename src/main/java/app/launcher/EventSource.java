package app.launcher;

// The source of the events that the usage loaders report to.
public interface EventSource {
}
