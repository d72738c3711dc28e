/*
 * Saves an image or a video either as a MediaStore entry or as a file, and writes the resulting
 * location back into the request. On Android Q and later, when the request has no relative path,
 * the `save` methods insert a row built from `buildImageValues` or `buildVideoValues` through the
 * content resolver. Otherwise they create a file with `PictureFileUtils` and derive a URI from it.
 * Both routes set `request.outputPath`, so callers must pass a mutable `MediaRequest` and read the
 * path from it after the call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;

public class MediaFileUtils {

    /**
     * An empty name stays empty, `keepName` keeps it unchanged, and otherwise it is prefixed with
     * the current millis and a decoded separator. For example, with `keepName` false, name "clip"
     * and millis 12345, the result is 12345, the separator, then "clip".
     */
    public static Uri saveVideo(Context context, MediaRequest request) {
        String displayName = (TextUtils.isEmpty(request.videoName)) ? "" :
                (request.keepName ? request.videoName : System.currentTimeMillis() + StringDecoder.decode("") + request.videoName);
        Uri videoUri;
        // A relative path forces the file route even on Q and later.
        if (SdkVersionUtils.isQ() && TextUtils.isEmpty(request.relativePath)) {
            videoUri = insertVideo(context, displayName, request.videoPath);
            // A failed insert leaves `outputPath` empty rather than null.
            request.outputPath = (videoUri == null)? "" : videoUri.toString();
        } else {
            File saveFile = PictureFileUtils.createCameraFile(context, 2, displayName, request.videoDirectory, request.relativePath);
            // On this route `outputPath` is a filesystem path, not a URI string as on the insert
            // route.
            request.outputPath = saveFile.getAbsolutePath();
            videoUri = PictureFileUtils.parUri(context, saveFile);
        }
        return videoUri;
    }

    public static Uri saveImage(Context context, MediaRequest request) {
        String displayName = (TextUtils.isEmpty(request.imageName)) ? "" :
                (request.keepName ? request.imageName : System.currentTimeMillis() + StringDecoder.decode("") + request.imageName);
        Uri imageUri;
        if (SdkVersionUtils.isQ() && TextUtils.isEmpty(request.relativePath)) {
            imageUri = insertImage(context, displayName, request.imagePath);
            // Same rule as for videos: a null URI gives an empty `outputPath`.
            request.outputPath = (imageUri == null)? "" : imageUri.toString();
        } else {
            File saveFile = PictureFileUtils.createCameraFile(context, 1, displayName, request.imageDirectory, request.relativePath);
            request.outputPath = saveFile.getAbsolutePath();
            imageUri = PictureFileUtils.parUri(context, saveFile);
        }
        return imageUri;
    }

    public static Uri insertImage(Context context, String fileName, String localUrl) {
        Context applicationContext = context.getApplicationContext();
        // A one-element holder written exactly once, and its content is returned as is.
        final Uri[] insertUri = {null};
        String status = Environment.getExternalStorageState();
        ContentValues values = buildImageValues(fileName, localUrl);
        // Only a storage state equal to the decoded constant selects the external collection, and
        // any other state falls back to the internal one.
        if (status.equals(StringDecoder.decode(""))) {
            insertUri[0] = applicationContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            insertUri[0] = applicationContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return insertUri[0];
    }

    public static Uri insertVideo(Context context, String fileName, String localUrl) {
        Context applicationContext = context.getApplicationContext();
        final Uri[] insertUri = {null};
        String status = Environment.getExternalStorageState();
        ContentValues values = buildVideoValues(fileName, localUrl);
        if (status.equals(StringDecoder.decode(""))) {
            insertUri[0] = applicationContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            insertUri[0] = applicationContext.getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, values);
        }
        return insertUri[0];
    }

    public static ContentValues buildVideoValues(String displayName, String filePath) {
        String time = TimeFormatter.format(System.currentTimeMillis());
        // Capacity 3 is only an initial size, since on Q and later four entries are put.
        final ContentValues beforeAndroidQCv = new ContentValues(3);
        // An empty name, or one without the decoded separator, gets a generated name from
        // `DateUtils` instead.
        if (TextUtils.isEmpty(displayName)) {
            beforeAndroidQCv.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
        } else {
            if (displayName.lastIndexOf(StringDecoder.decode("")) == -1) {
                beforeAndroidQCv.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
            } else {
                // The tail starting at the last separator is cut off with `replaceAll`, which
                // treats that tail as a regular expression.
                String substring = displayName.substring(displayName.lastIndexOf(StringDecoder.decode("")));
                String trimmedName = displayName.replaceAll(substring, "");
                beforeAndroidQCv.put(StringDecoder.decode(""), trimmedName);
            }
        }

        // An empty path, or one starting with the decoded prefix, is replaced by a decoded
        // default, and any other path is stored as given.
        if (TextUtils.isEmpty(filePath) || filePath.startsWith(StringDecoder.decode(""))) {
            beforeAndroidQCv.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            beforeAndroidQCv.put(StringDecoder.decode(""), filePath);
        }
        // Before Q, only the name and path entries are set.
        if (SdkVersionUtils.isQ()) {
            beforeAndroidQCv.put(StringDecoder.decode(""), time);
            // Videos are placed under `Environment.DIRECTORY_MOVIES`.
            beforeAndroidQCv.put(StringDecoder.decode(""), Environment.DIRECTORY_MOVIES);
        }
        return beforeAndroidQCv;
    }


    /**
     * Follows the same steps as `buildVideoValues` except for the directory entry set on Q and
     * later.
     */
    public static ContentValues buildImageValues(String displayName, String filePath) {
        String time = TimeFormatter.format(System.currentTimeMillis());
        final ContentValues beforeAndroidQCv = new ContentValues(3);
        if (TextUtils.isEmpty(displayName)) {
            beforeAndroidQCv.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
        } else {
            if (displayName.lastIndexOf(StringDecoder.decode("")) == -1) {
                beforeAndroidQCv.put(StringDecoder.decode(""), DateUtils.getCreateFileName(StringDecoder.decode("")));
            } else {
                String substring = displayName.substring(displayName.lastIndexOf(StringDecoder.decode("")));
                String trimmedName = displayName.replaceAll(substring, "");
                beforeAndroidQCv.put(StringDecoder.decode(""), trimmedName);
            }
        }

        if (TextUtils.isEmpty(filePath) || filePath.startsWith(StringDecoder.decode(""))) {
            beforeAndroidQCv.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            beforeAndroidQCv.put(StringDecoder.decode(""), filePath);
        }
        if (SdkVersionUtils.isQ()) {
            beforeAndroidQCv.put(StringDecoder.decode(""), time);
            // Unlike the video builder, the directory here comes from a decoded constant rather
            // than an `Environment` field.
            beforeAndroidQCv.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return beforeAndroidQCv;
    }
}
