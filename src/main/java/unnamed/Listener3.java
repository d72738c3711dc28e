package unnamed;

/** Told the position a {@link CallbackTask} carries. */
public interface Listener3 {
    void onPosition(int position);
}
