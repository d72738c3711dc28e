package unnamed;

/** An event handed to a {@link Listener2}. */
public class Event {
}
