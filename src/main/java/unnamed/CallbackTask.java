/*
 * Runnable that reports a fixed position to the owner's listener when run, reading the listener at
 * run time and doing nothing if it is null.
 */
package unnamed;

public class CallbackTask implements Runnable {

    public final Host owner;
    public final int position;

    @Override
    public void run() {
        Listener3 listener = owner.listener;
        if (listener != null) {
            listener.onPosition(this.position);
        }
    }

    public CallbackTask(Host host, int i) {
        this.owner = host;
        this.position = i;
    }

}
