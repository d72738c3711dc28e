package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.common.primitives.Ints;

import java.util.Map;

public final class DrmSessionManagerProvider implements SessionManagerProvider {

    private final Object lock;

    @Nullable private HttpDataSource.Factory dataSourceFactory;
    @Nullable private String userAgent;
    @GuardedBy("lock")
    private MediaItem.DrmConfiguration lastRequestData;
    @GuardedBy("lock")
    private SessionManager2 drmSessionManager;

    public DrmSessionManagerProvider() {
        this.lock = new Object();
    }

    /**
     * Sets the {@link HttpDataSource.Factory} used for DRM requests. If {@code null} is passed, a
     * factory created with the user agent from {@link #setUserAgent(String)} is used.
     *
     * @param drmHttpDataSourceFactory The HTTP data source factory or {@code null} to use {@link
     *     #setUserAgent(String)} as a fallback.
     */
    public void setDataSourceFactory(@Nullable HttpDataSource.Factory drmHttpDataSourceFactory) {
        this.dataSourceFactory = drmHttpDataSourceFactory;
    }

    /**
     * Sets the user agent to be used for DRM requests.
     *
     * <p>In case a {@link HttpDataSource.Factory} is set using {@link
     * #setDataSourceFactory(HttpDataSource.Factory)}, the user agent is ignored.
     *
     * @param userAgent The user agent for DRM requests or {@code null}.
     */
    public void setUserAgent(@Nullable String userAgent) {
        this.userAgent = userAgent;
    }

    @RequiresApi(18)
    private SessionManager2 createSessionManager(MediaItem.DrmConfiguration drmConfiguration) {
        HttpDataSource.Factory httpFactory = dataSourceFactory;
        if (httpFactory == null) {
            httpFactory = new HttpDataSourceImpl.Builder().setUserAgent(userAgent);
        }

        LicenseRequest httpMediaDrmCallback =
                new LicenseRequest(
                        drmConfiguration.licenseUri != null ? drmConfiguration.licenseUri.toString() : null,
                        drmConfiguration.垜渆垜嚫,
                        httpFactory);
        for (Map.Entry<String, String> entry : drmConfiguration.licenseRequestHeaders.entrySet()) {
            httpMediaDrmCallback.addHeader(entry.getKey(), entry.getValue());
        }
        DefaultDrmSessionManager drmSessionManager =
                new DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(drmConfiguration.uuid, LicenseDefaults.DEFAULT_UUID)
                        .垜垜曓曓(drmConfiguration.multiSession)
                        .嚫渆曓垜渆垜嚫(drmConfiguration.渆垜嚫曓嚫)
                        .setUseDrmSessionsForClearContent(Ints.toArray(drmConfiguration.曓曓渆渆曓嚫曓))
                        .build(httpMediaDrmCallback);
        drmSessionManager.setMode(0,
                drmConfiguration.嚫垜渆嚫渆嚫渆垜());
        return drmSessionManager;
    }

    @Override
    public SessionManager2 getSessionManager(MediaItem mediaItem) {
        Checks.checkNotNull(mediaItem.localConfiguration);
        MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
        if (drmConfiguration == null || BinarySearch.sdkInt < 18) {
            return SessionManager2.EMPTY;
        }
        synchronized (lock) {
            if (!BinarySearch.areEqual(drmConfiguration, lastRequestData)) {
                lastRequestData = drmConfiguration;
                drmSessionManager = createSessionManager(drmConfiguration);
            }
            return Checks.checkNotNull(drmSessionManager);
        }
    }
}
