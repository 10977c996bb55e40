package app.launcher;

// The arguments of a function call as written, before evaluation.
public final class Arguments {
}
