/*
 * Builds ContentValues for an image or a video entry from an optional path and MIME type. Both
 * builders follow the same steps: take a name from the path or generate one with DateUtils, settle
 * the MIME type, and on Android Q and later add the current time and a directory. Keys and default
 * strings come from StringDecoder.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.luck.picture.lib.utils.DateUtils;

public class MediaContentValues {

    public static final String DEFAULT_IMAGE_PATH = StringDecoder.decode("");
    public static final String DEFAULT_VIDEO_PATH = StringDecoder.decode("");
    public static final String IMAGE_MIME_PREFIX = StringDecoder.decode("");
    public static final String DEFAULT_IMAGE_MIME = StringDecoder.decode("");
    public static final String DEFAULT_VIDEO_MIME = StringDecoder.decode("");
    public static final String IMAGE_RELATIVE_PATH = StringDecoder.decode("");

    public static final int MODE_INSERT = 1;
    public static final int MODE_UPDATE = 2;

    public static final String DISPLAY_NAME_KEY = StringDecoder.decode("");
    public static final String MIME_TYPE_KEY = StringDecoder.decode("");

    public static ContentValues buildImageValues(final String path, String mimeType) {
        // The current time in milliseconds, as a string. It is written only on Android Q and
        // later.
        final String date = String.valueOf(System.currentTimeMillis());
        // The capacity of 3 is only a sizing hint. Up to four entries are added on Q and later.
        ContentValues values = new ContentValues(3);
        // A null or empty path gets a name generated by DateUtils.getCreateFileName instead of one
        // taken from the path.
        if (TextUtils.isEmpty(path)) {
            values.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
        } else {
            // A path that does not contain the decoded marker also gets a generated name.
            if (path.lastIndexOf(StringDecoder.decode("")) == -1) {
                String name = DateUtils.getCreateFileName(StringDecoder.decode(""));
                values.put(StringDecoder.decode(""), name);
            } else {
                // child is the tail from the marker's last occurrence to the end. parent is the
                // path with that text removed, and parent is what gets stored.
                String child = path.substring(path.lastIndexOf(StringDecoder.decode("")));
                String parent = path.replaceAll(child, "");
                values.put(StringDecoder.decode(""), parent);
            }
        }
        // A null or empty MIME type, or one starting with IMAGE_MIME_PREFIX, is replaced by
        // DEFAULT_IMAGE_MIME.
        if (TextUtils.isEmpty(mimeType) || mimeType.startsWith(IMAGE_MIME_PREFIX)) {
            mimeType = DEFAULT_IMAGE_MIME;
        }
        values.put(StringDecoder.decode(""), mimeType);
        // The date and IMAGE_RELATIVE_PATH entries are added only from Android Q (API 29) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode(""), date);
            values.put(StringDecoder.decode(""), IMAGE_RELATIVE_PATH);
        }
        return values;
    }

    /**
     * Takes the same steps as buildImageValues, but with the video defaults and
     * Environment.DIRECTORY_MOVIES as the directory entry.
     */
    public static ContentValues buildVideoValues(final String path, String mimeType) {
        final String date = String.valueOf(System.currentTimeMillis());
        ContentValues values = new ContentValues(3);
        if (TextUtils.isEmpty(path)) {
            values.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
        } else {
            if (path.lastIndexOf(StringDecoder.decode("")) == -1) {
                String name = DateUtils.getCreateFileName(StringDecoder.decode(""));
                values.put(StringDecoder.decode(""), name);
            } else {
                String child = path.substring(path.lastIndexOf(StringDecoder.decode("")));
                String parent = path.replaceAll(child, "");
                values.put(StringDecoder.decode(""), parent);
            }
        }
        // Here the MIME type is replaced when it is null, empty or starts with DEFAULT_VIDEO_PATH.
        if (TextUtils.isEmpty(mimeType) || mimeType.startsWith(DEFAULT_VIDEO_PATH)) {
            mimeType = DEFAULT_VIDEO_MIME;
        }
        values.put(StringDecoder.decode(""), mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decode(""), date);
            values.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES);
        }
        return values;
    }

}
