/*
 * Holds the UsageStatsManager, EventSource and Scheduler that both usage loaders share; subclasses
 * only pass them in, and they stay fixed after construction.
 */
package app.launcher;

import android.app.usage.UsageStatsManager;

// A loader over the usagestats service.
public abstract class UsageLoader {
    public final UsageStatsManager manager;
    public final EventSource eventSource;
    public final Scheduler scheduler;

    protected UsageLoader(UsageStatsManager manager, EventSource eventSource, Scheduler scheduler) {
        this.manager = manager;
        this.eventSource = eventSource;
        this.scheduler = scheduler;
    }
}
