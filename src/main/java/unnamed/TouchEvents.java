package unnamed;

/** Touch handling types (NoOpTouchHelper). */
public final class TouchEvents {
    private TouchEvents() {
    }

    /** Something that handles a view's touch events. */
    public interface TouchHandler {
    }
}
