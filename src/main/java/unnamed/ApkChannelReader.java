/*
 * Resolves a channel string for the running app. getChannel first asks ChannelResolver.readChannel
 * and records the result in PropertyStore. If that result is empty, it scans the installed APK's
 * zip entries for a name starting with a decoded prefix, takes the text after the first separator
 * match, and falls back to defaultChannel. getChannelFallback works the same way with
 * ChannelResolver.readValue and its own entry-name cache, but it has no default. Results are held
 * in static fields, and an empty result is not reused, so resolution runs again on the next call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {

    private static final String ENTRY_PREFIX;
    private static final String CHANNEL_KEY;
    /**
     * Public and mutable; getChannel uses it only when neither the resolver nor the APK entry
     * gives a non-empty channel.
     */
    public static String defaultChannel;
    /**
     * Null means the APK has not been scanned yet; once findApkEntry has run it is non-null, which
     * stops getChannel from scanning again.
     */
    private static String apkEntryName;
    /**
     * Reused only when non-empty, so a failed resolution is retried on each call.
     */
    private static String cachedChannel = null;
    private static String apkEntryNameCache;
    private static String fallbackChannel;
    private static int cachedIndex = -1;

    static {
        ENTRY_PREFIX = StringDecoder.decode("");
        CHANNEL_KEY = StringDecoder.decode("");
        defaultChannel = StringDecoder.decode("");
    }

    // Remembers the last entry of the installed APK whose name starts with the prefix.
    private static synchronized void findApkEntry(Context context) {
        // The installed APK is a zip archive, so its entry names can be listed with ZipFile.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(sourceDir);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // A later match overwrites an earlier one, so the last matching entry in archive
                // order wins.
                if (name.startsWith(prefix)) {
                    apkEntryName = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs in the finally block, so the field becomes non-null even after an IOException,
            // which keeps later split calls from failing on null.
            if (apkEntryName == null) {
                apkEntryName = "";
            }

        }

    }

    public static String getApkEntryName(Context context) {
        // Unlike findApkEntry, this rescans on every call and is not synchronized; the field is
        // never cleared first, so an earlier match survives a scan that finds none.
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(sourceDir);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefix)) {
                    apkEntryNameCache = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (apkEntryNameCache == null) {
                apkEntryNameCache = "";
            }

        }

        return apkEntryNameCache;
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        } else {
            cachedChannel = ChannelResolver.readChannel(context);
            // The prefix concatenation turns a null channel into the text "null" in the recorded
            // value.
            PropertyStore store = PropertyStore.INSTANCE;
            String key = StringDecoder.decode("");
            store.record(key, StringDecoder.decode("") + cachedChannel);
            if (TextUtils.isEmpty(cachedChannel)) {
                if (apkEntryName == null) {
                    findApkEntry(context);
                }

                // With a limit of 2, split stops after the first separator match; for example,
                // "a_b_c" split on "_" gives ["a", "b_c"], so parts[1] is "b_c".
                String[] parts = apkEntryName.split(StringDecoder.decode(""), 2);
                if (parts.length >= 2) {
                    cachedChannel = parts[1];
                }

                // Covers both a name with no separator match and one whose text after the
                // separator is empty.
                if (TextUtils.isEmpty(cachedChannel)) {
                    cachedChannel = defaultChannel;
                }

                String resolvedKey = StringDecoder.decode("");
                // Records a second property holding the channel chosen after the APK and default
                // fallbacks.
                store.record(resolvedKey, StringDecoder.decode("") + cachedChannel);
            }

            return cachedChannel;
        }
    }

    public static String getChannelFallback(Context context) {
        if (!TextUtils.isEmpty(fallbackChannel)) {
            return fallbackChannel;
        } else {
            String key = StringDecoder.decode("");
            fallbackChannel = ChannelResolver.readValue(context, key);
            // No default is applied here, so the result may stay empty or null.
            if (TextUtils.isEmpty(fallbackChannel)) {
                if (apkEntryNameCache == null) {
                    getApkEntryName(context);
                }

                try {
                    String[] parts = apkEntryNameCache.split(StringDecoder.decode(""), 2);
                    if (parts.length >= 2) {
                        fallbackChannel = parts[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fallbackChannel = StringDecoder.decode("");
                }
            }

            return fallbackChannel;
        }
    }
}
