/*
 * Passes its manager, event source and scheduler straight to UsageLoader and adds nothing of its
 * own.
 */
package app.launcher;

import android.app.usage.UsageStatsManager;

// Loads usage events.
public final class UsageEventsLoader extends UsageLoader {
    public UsageEventsLoader(UsageStatsManager manager, EventSource eventSource, Scheduler scheduler) {
        super(manager, eventSource, scheduler);
    }
}
