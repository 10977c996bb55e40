package b;

// RecentActivity's companion; it holds nothing.
public final class RecentActivityCompanion {
}
