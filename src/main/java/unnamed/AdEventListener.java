package unnamed;

import android.widget.TextView;

/** A listener over an ad's view (its text view and state), which a bidding loader may wrap (BidLoader.wrapAdEventListener). */
public interface AdEventListener extends RewardListener {
    TextView getView();

    void setViewState(int state);
}
