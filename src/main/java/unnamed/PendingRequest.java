package unnamed;

/** A request kept by {@link PendingHolder} until it is taken. */
public class PendingRequest {
}
