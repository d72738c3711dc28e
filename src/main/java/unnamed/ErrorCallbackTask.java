/*
 * Runnable that carries an error code and message and, when run, passes them to the stored
 * IDBindCallback's onFail on whatever thread runs it.
 */
package unnamed;

import com.bytedance.applog.oneid.IDBindCallback;

public final class ErrorCallbackTask implements Runnable {

    public final IDBindCallback callback;
    public final String errorMessage;
    public final int errorCode;

    @Override
    public final void run() {
        callback.onFail(errorCode, errorMessage);
    }

    public ErrorCallbackTask(IDBindCallback callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
