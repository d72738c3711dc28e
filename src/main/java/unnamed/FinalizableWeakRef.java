/*
 * A weak reference that is registered on the CleanupQueue's reference queue and calls cleanUp on
 * that queue each time one is constructed. It is abstract, so subclasses provide the
 * FinalizableReference behaviour.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

import java.lang.ref.WeakReference;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class FinalizableWeakRef<T> extends WeakReference<T> implements FinalizableReference {

  public FinalizableWeakRef(@CheckForNull T referent, CleanupQueue queue) {
    super(referent, queue.queue);
    queue.cleanUp();
  }
}
