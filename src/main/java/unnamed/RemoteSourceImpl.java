/*
 * An AdLoaderRegistry that reports whether it is shared; the no-argument pool never is, and a
 * prefixed one is as its caller chooses.
 */
package unnamed;

/** {@link RemoteSource} 的缓存池；按前缀建的池可标记为共享 */
public class RemoteSourceImpl extends AdLoaderRegistry implements RemoteSource {

    private final boolean shared;

    public RemoteSourceImpl() {
        this.shared = false;
    }

    public RemoteSourceImpl(String prefix, boolean shared) {
        super(prefix);
        this.shared = shared;
    }

    @Override
    public boolean isShared() {
        return shared;
    }
}
