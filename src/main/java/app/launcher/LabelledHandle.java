/*
 * Gives a user's display name, label and secondary-label check, and turns the user into a
 * NamedUserHandle through a Scheduler.
 */
package app.launcher;

// A user record with labels that resolves to a NamedUserHandle.
public interface LabelledHandle {
    boolean hasSecondaryLabel();

    String getDisplayName();

    NamedUserHandle toNamedHandle(Scheduler scheduler);

    String getLabel();
}
