/*
 * Builds usage-stats loaders on demand from a ServiceHost. Kind 0 yields a UsageStatsLoader and
 * any other kind a UsageEventsLoader. Both receive the system UsageStatsManager and the host's
 * event source and scheduler.
 */
package app.launcher;

import android.app.usage.UsageStatsManager;

public final class UsageStatsProvider implements ObjectFactory {
    public final ServiceHost owner;
    public final int kind;

    public UsageStatsProvider(ServiceHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object create() {
        // The host's fields are read on each create call, so every call gets a new loader.
        ServiceHost host = this.owner;
        switch (kind) {
            case 0: {
                UsageStatsManager usageStatsManager = (UsageStatsManager) host.context.getSystemService(android.content.Context.USAGE_STATS_SERVICE);
                return new UsageStatsLoader(usageStatsManager, host.eventSource, host.scheduler);
            }
            // Every kind other than 0 builds an events loader.
            default: {
                UsageStatsManager usageStatsManager = (UsageStatsManager) host.context.getSystemService(android.content.Context.USAGE_STATS_SERVICE);
                return new UsageEventsLoader(usageStatsManager, host.eventSource, host.scheduler);
            }
        }
    }
}
