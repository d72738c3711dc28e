package unnamed;

/** A class a pending route of {@link PendingHolder} leads to. */
public interface RouteTarget {
}
