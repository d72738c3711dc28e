/*
 * Base class for fluent builders. Each withListener method stores its callback in a shared
 * SparseArray keyed by getKey() and returns this cast to T, so calls can chain.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;

public abstract class CallbackBuilder<T> {

    /**
     * Null until the first register call creates it.
     */
    public SparseArray<KeyedCallback> callbacks;

    public T withListenerA(@NonNull final CallbackA callback) {
        register(callback);
        return (T) this;
    }

    public T withListenerC(@NonNull final CallbackC callback) {
        register(callback);
        return (T) this;
    }

    public T withListenerB(@NonNull final CallbackB callback) {
        register(callback);
        return (T) this;
    }

    public void register(@NonNull final KeyedCallback callback) {
        if (callbacks == null) {
            callbacks = new SparseArray<>();
        }
        // Keeps one callback per key, so a later registration with the same key replaces the
        // earlier one.
        callbacks.delete(callback.getKey());
        callbacks.append(callback.getKey(), callback);
    }

    public T withListenerV(@NonNull final CallbackV callback) {
        register(callback);
        return (T) this;
    }

}
