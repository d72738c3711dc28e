/*
 * Wraps the system clipboard from ClipboardManagerProvider in static helpers that write a
 * plain-text, intent or URI clip, or read the first item of the current primary clip back as text,
 * an intent or a URI. Every helper catches any exception, logs it under TAG with its own label,
 * and reports failure as false or null instead of throwing, so callers must check the return
 * value.
 */
package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import dev.DevUtils;

public final class ClipboardHelper {
    private static final String TAG = "zd3";

    private ClipboardHelper() {
    }

    public static boolean copyText(final CharSequence text) {
        try {
            ClipboardManagerProvider.getClipboardManager().setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, e, "copyText");
        }
        return false;
    }

    public static CharSequence getText() {
        try {
            ClipData clip = ClipboardManagerProvider.getClipboardManager().getPrimaryClip();
            // A missing clip or a clip with no items gives null, the same result as a failure, so
            // callers cannot tell an empty clipboard from an error.
            if (clip != null) {
                if (clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    // coerceToText turns a non-text first item, such as a URI or an intent, into
                    // text using the app context, so a clip written by copyIntent or copyUri still
                    // reads back as a string here.
                    return item.coerceToText(DevUtils.getContext());
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e, "getText");
        }
        return null;
    }

    public static boolean copyIntent(final Intent intent) {
        try {
            ClipboardManagerProvider.getClipboardManager().setPrimaryClip(ClipData.newIntent("intent", intent));
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, e, "copyIntent");
        }
        return false;
    }


    public static Intent getIntent2() {
        try {
            ClipData clip = ClipboardManagerProvider.getClipboardManager().getPrimaryClip();
            if (clip != null) {
                if (clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    // Returns null when the first item carries no intent, for example after
                    // copyText.
                    return item.getIntent();
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e, "getIntent");
        }
        return null;
    }

    public static Uri getUri2() {
        try {
            ClipData clip = ClipboardManagerProvider.getClipboardManager().getPrimaryClip();
            if (clip != null) {
                if (clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    return item.getUri();
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e, "getUri");
        }
        return null;
    }


    public static boolean copyUri(final Uri uri) {
        try {
            // The content resolver lets newUri derive the clip's MIME types from a content URI;
            // the label is left empty.
            ClipboardManagerProvider.getClipboardManager().setPrimaryClip(ClipData.newUri(ContextProvider.getContentResolver(), "", uri));
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, e, "copyUri");
        }
        return false;
    }

}
