/*
 * Converts between user handles and the serial numbers stored in AppQuery's user column, and lists
 * the profiles that ProfileActivities and loadLauncherInfo walk. Every call goes straight to
 * UserManager with no caching, so each snapshot shows the profiles as they are at that moment.
 */
package app.launcher;

import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/**
 * The device's user profiles, over UserManager. A user's key is its serial number.
 */
public final class Scheduler {
    public final UserManager userManager;

    public Scheduler(UserManager userManager) {
        this.userManager = userManager;
    }

    public UserHandle getUserHandle(long serialNumber) {
        // Returns null when no user has this serial number.
        return userManager.getUserForSerialNumber(serialNumber);
    }

    // The enabled profiles of the current user, the user itself included.
    public List<UserHandle> snapshot() {
        return userManager.getUserProfiles();
    }

    public long userKey(UserHandle user) {
        return userManager.getSerialNumberForUser(user);
    }
}
