/*
 * Carries a context, an EventSource and a Scheduler as one value; all three are final and are not
 * checked for null.
 */
package app.launcher;

// What the usage loaders are built from.
public final class ServiceHost {
    public final android.content.Context context;
    public final EventSource eventSource;
    public final Scheduler scheduler;

    public ServiceHost(android.content.Context context, EventSource eventSource, Scheduler scheduler) {
        this.context = context;
        this.eventSource = eventSource;
        this.scheduler = scheduler;
    }
}
