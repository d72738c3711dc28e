/*
 * Named success and error callback types that add nothing to the listeners in Callbacks.
 */
package unnamed;

public final class ResponseCallbacks {
    private ResponseCallbacks() {
    }

    public interface ResponseSuccessCallback<T> extends Callbacks.SuccessListener<T> {
    }

    public interface ResponseErrorCallback extends Callbacks.ErrorListener {
    }
}
