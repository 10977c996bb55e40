/*
 * Pairs a user handle with a name; both fields are fixed once built, and
 * LabelledHandle.toNamedHandle returns one.
 */
package app.launcher;

import android.os.UserHandle;

// A user handle with a name.
public final class NamedUserHandle {
    public final String name;
    public final UserHandle handle;

    public NamedUserHandle(String name, UserHandle handle) {
        this.name = name;
        this.handle = handle;
    }
}
