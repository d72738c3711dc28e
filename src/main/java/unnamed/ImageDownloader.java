/*
 * Downloads files over HTTP into paths supplied by a StrategyManager, keyed by an id. load returns
 * a cached file at once, refuses an id that is already being fetched, and otherwise downloads it.
 * prefetch deletes any cached file and fetches a fresh one, at most once per id in each cooldown
 * window. Both mark the id in loadingUrls before a download and clear it on either outcome, so a
 * load during a prefetch of the same id fails instead of waiting.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class ImageDownloader {

    private final StrategyManager fileCache;
    /**
     * Ids with a download in flight; synchronized because OkHttp callback threads remove entries.
     */
    private final Set<String> loadingUrls = Collections.synchronizedSet(new HashSet<>());

    /**
     * Time of the last prefetch attempt per id; load neither reads nor writes it.
     */
    private final Map<String, Long> lastAttemptTimes = new HashMap<>();
    // Minimum interval between two prefetch attempts for the same id
    public static final int 冷却时间毫秒 = 5 * 60 * 1000;

    public ImageDownloader(StrategyManager strategyManager) {
        this.fileCache = strategyManager;
    }

    /**
     * Runs asynchronously through enqueue, so both callbacks fire on an OkHttp worker thread, not
     * the caller's.
     */
    private void download(String repositoryid, String url, BidCallback<String> callback) {
        Request request = new Request.Builder().url(url).build();

        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File targetFile = fileCache.getStrategyFile(repositoryid);
                DebugLog.debug(StringDecoder.decode(""), Thread.currentThread().getName() + StringDecoder.decode("") + targetFile.getAbsolutePath());
                boolean success = false;
                String errorMessage = null;
                BufferedSink sink = null;

                try {
                    // A non-2xx response fails with the status code as its message, e.g. "404".
                    if (!response.isSuccessful()) throw new IOException(String.valueOf(response.code()));
                    sink = Okio.buffer(Okio.sink(targetFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    success = false;
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }
                // Removes a partly written file so a failed download leaves nothing at the target
                // path.
                if (!success) targetFile.delete();

                if (callback != null) {
                    if (success) {
                        callback.onSuccess(targetFile.getAbsolutePath());
                    } else {
                        callback.onFail(StringDecoder.decode("") + errorMessage);
                    }
                }
            }
        });
    }

    public void load(String repositoryid, String url, BidCallback<String> callback) {
        File existingFile = fileCache.getExistingFile(repositoryid);
        if (existingFile != null) {
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + repositoryid + StringDecoder.decode(""));
            callback.onSuccess(existingFile.getAbsolutePath());
            return;
        }

        // A second request for an id that is already downloading fails at once instead of waiting
        // for the first.
        if (loadingUrls.contains(repositoryid)) {
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + repositoryid + StringDecoder.decode(""));
            if (callback != null) callback.onFail(StringDecoder.decode("") + repositoryid);
            return;
        }
        loadingUrls.add(repositoryid);

        download(repositoryid, url, new BidCallback<String>() {
            @Override
            public void onFail(String err) {
                loadingUrls.remove(repositoryid);
                if (callback != null) callback.onFail(err);
            }

            @Override
            public void onSuccess(String filePath) {
                loadingUrls.remove(repositoryid);
                if (callback != null) callback.onSuccess(filePath);
            }
        });
    }

    public void prefetch(String repositoryid, String url) {
        if (loadingUrls.contains(repositoryid)) return;

        // An id never attempted defaults to 0, so its first prefetch passes the cooldown check.
        long lastTime = lastAttemptTimes.getOrDefault(repositoryid, 0L);
        long currentTime = System.currentTimeMillis();

        // E.g. a last attempt at 1,000,000 ms and a call at 1,200,000 ms give 200,000 < 300,000,
        // so nothing happens.
        if (currentTime - lastTime < 冷却时间毫秒) {
            return;
        }

        // The attempt time is recorded before downloading, so a failed prefetch also waits out the
        // cooldown.
        lastAttemptTimes.put(repositoryid, currentTime);
        loadingUrls.add(repositoryid);

        File existingFile = fileCache.getExistingFile(repositoryid);

        if (existingFile != null) {
            // The old file is gone during the download, so a concurrent load of this id finds no
            // cached file and, with the id marked, fails.
            fileCache.deleteFile(existingFile);
        }

        download(repositoryid, url, new BidCallback<String>() {
            @Override
            public void onFail(String err) {
                // Outcomes are not reported anywhere; only the in-flight mark is cleared.
                loadingUrls.remove(repositoryid);
            }

            @Override
            public void onSuccess(String filePath) {
                loadingUrls.remove(repositoryid);
            }
        });
    }
}
