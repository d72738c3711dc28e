package unnamed;

/** What HighEcpmPositionCache tells its listeners: an ad chain event of a kind, at a position of the pool. */
public class AdEvent {
    public final AdChain chain;
    public final int type;
    public final int position;

    public AdEvent(AdChain chain, int type, int position) {
        this.chain = chain;
        this.type = type;
        this.position = position;
    }
}
