/*
 * Declares a binder that can be handed a new manifest or track selection after creation, and a
 * factory that builds one.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface HostBinder extends BaseBinder {

  interface HostBinderFactory {

    /**
     * The transfer listener may be passed as null.
     */
    HostBinder create(
        HostAdapter hostAdapter,
        lc0 manifest,
        int elementIndex,
        vf0 trackSelection,
        @Nullable xj0 transferListener);
  }

  void attachHost(lc0 manifest);

  void attachConfig(vf0 trackSelection);
}
