/*
 * Wraps an AdEventListener, forwarding getView and setViewState to it and timing each call; the
 * elapsed milliseconds are printed only when they exceed a fixed threshold.
 */
package unnamed;

import android.widget.TextView;

public class TimedViewWrapper extends BaseViewHolder2 implements AdEventListener {
    public final AdEventListener delegate;

    public TimedViewWrapper(AdEventListener wrapped) {
        // The same wrapped listener is handed to the BaseViewHolder2 constructor and kept as
        // delegate for forwarding.
        super(wrapped);
        delegate = wrapped;
    }

    @Override
    public TextView getView() {
        long startMs = System.currentTimeMillis();
        TextView v = delegate.getView();
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996982759L)
            System.out.println(dur + "ms)");
        return v;
    }

    @Override
    public void setViewState(int state) {
        long startMs = System.currentTimeMillis();
        delegate.setViewState(state);
        long dur = System.currentTimeMillis() - startMs;
        if (dur > 1738996982759L)
            System.out.println(dur + "ms)");
    }
}
