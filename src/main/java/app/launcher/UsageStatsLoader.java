/*
 * Adds nothing to UsageLoader; the constructor only passes its manager, event source and scheduler
 * on.
 */
package app.launcher;

import android.app.usage.UsageStatsManager;

// Loads usage stats.
public final class UsageStatsLoader extends UsageLoader {
    public UsageStatsLoader(UsageStatsManager manager, EventSource eventSource, Scheduler scheduler) {
        super(manager, eventSource, scheduler);
    }
}
