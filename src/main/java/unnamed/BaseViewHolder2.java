package unnamed;

/** The base of the listener wrappers a loader hands out in place of the listener it got. */
public class BaseViewHolder2 implements RewardListener {
    protected final RewardListener wrapped;

    public BaseViewHolder2(RewardListener wrapped) {
        this.wrapped = wrapped;
    }
}
