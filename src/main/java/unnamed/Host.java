package unnamed;

/** The owner of a {@link CallbackTask}: holds the listener the task calls. */
public class Host {
    public Listener3 listener;
}
