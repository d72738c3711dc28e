/*
 * Exposes Guava's trusted AbstractFuture as a future that callers complete themselves, through
 * set, setException or setFuture. Instances come only from create, because the constructor is
 * private. Each setter only forwards to the parent.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.common.util.concurrent.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class SettableValueFuture<V> extends AbstractFuture.TrustedFuture<V> {
    @Override // com.google.common.util.concurrent.AbstractFuture
    @CanIgnoreReturnValue
    public boolean set(@ParametricNullness V value) {
        // Returns false when the future is already done or already set to follow another future,
        // so only the first completion takes effect.
        return super.set(value);
    }

    @Override // com.google.common.util.concurrent.AbstractFuture
    @CanIgnoreReturnValue
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override // com.google.common.util.concurrent.AbstractFuture
    @CanIgnoreReturnValue
    public boolean setFuture(ExecutorFuture<? extends V> executorFuture) {
        // After this call, the future finishes with the result, failure or cancellation of
        // executorFuture.
        return super.setFuture(executorFuture);
    }

    private SettableValueFuture() {
    }

    public static <V> SettableValueFuture<V> create() {
        return new SettableValueFuture<>();
    }
}
