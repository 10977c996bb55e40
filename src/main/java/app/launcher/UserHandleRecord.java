package app.launcher;

import android.os.UserHandle;

/**
 * Holds the data needed to resolve a user handle together with its labels.
 */
public final class UserHandleRecord implements LabelledHandle {

    public long serialNumber;
    /**
     * The ID of the user represented by this record.
     */
    public final long userId;

    /**
     * The name passed on to the created {@link NamedUserHandle}.
     */
    public final String name;

    public final String extra;

    public final String secondaryLabel;
    public final String token;

    /**
     * Arguments are stored as given with no checks, so any of the strings may be null.
     */
    public UserHandleRecord (long serialNumber, long userId, String name, String extra, String secondaryLabel, String token){
        this.serialNumber = serialNumber;
        this.userId = userId;
        this.name = name;
        this.extra = extra;
        this.secondaryLabel = secondaryLabel;
        this.token = token;
    }

    @Override
    public boolean hasSecondaryLabel() {
        // Only a null secondaryLabel counts as absent; an empty string still reports true.
        return secondaryLabel != null;
    }

    @Override
    public String getDisplayName() {
        throw null;
    }

    /**
     * Creates a {@link NamedUserHandle} with the name and user handle associated with this record.
     *
     * @param scheduler the scheduler used to obtain a UserHandle.
     * @return a newly created {@link NamedUserHandle}
     */
    @Override
    public NamedUserHandle toNamedHandle(Scheduler scheduler) {
        // The handle is looked up through the scheduler on every call and not kept in the record,
        // so each call returns a new NamedUserHandle.
        android.os.UserHandle userHandle = scheduler.getUserHandle(serialNumber);
        return new NamedUserHandle(name, userHandle);
    }

    @Override
    public String getLabel() {
        throw null;
    }
}
