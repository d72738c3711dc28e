/*
 * Shows short toasts on the UI thread, skipping a repeat of the last message within one second.
 * The debounce time and remembered message are static state shared by every caller. The toast uses
 * AppHolder's current top activity when there is one, otherwise the application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.luck.picture.lib.thread.PictureThreadUtils;

public class ToastUtils2 {
    private static String lastMessage;
    private static long lastShowTime;
    private static final long DEBOUNCE_INTERVAL = 1000;

    public static void showToast(final Context context, final String message) {
        // isDebounced runs first and, once the last window has expired, restarts it even for a
        // different message; a new message inside the window is still shown but does not restart
        // it.
        if (isDebounced() && TextUtils.equals(message, lastMessage)) {
            return;
        }

        Context topActivity = AppHolder.getInstance().getTopActivity();

        final Context finalContext = topActivity != null ? topActivity : context.getApplicationContext();

        if (PictureThreadUtils.isInUiThread()) {
            Toast.makeText(finalContext, message, Toast.LENGTH_SHORT).show();
            lastMessage = message;
        } else {
            // Off the UI thread, the top activity is looked up again when the runnable runs, and
            // the message is remembered only after the toast is shown.
            PictureThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context topActivity = AppHolder.getInstance().getTopActivity();
                    final Context toastContext = topActivity != null ? topActivity : context.getApplicationContext();
                    Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
                    rememberMessage(message);
                }
            });
        }
    }

    public static String rememberMessage(String message) {
        lastMessage = message;
        return message;
    }

    public static boolean isDebounced() {
        long currentTime = System.currentTimeMillis();
        boolean result;
        if (currentTime - lastShowTime < DEBOUNCE_INTERVAL) {
            result = true;
        } else {
            lastShowTime = currentTime;
            result = false;
        }
        return result;
    }
}
