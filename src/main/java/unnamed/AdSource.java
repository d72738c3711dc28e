package unnamed;

import android.content.Context;

/**
 * A service of the SDK's server: its requests go to host + service path + request path
 * ({@link RequestParams#buildSignature}), the host chosen by the SDK's server mode.
 */
public abstract class AdSource {
    protected final Context context;

    public AdSource(Context context) {
        this.context = context;
    }

    /** The server host. */
    public String getHost() {
        return RequestParams.getChannelCode();
    }

    /** The service's path on the server. */
    public abstract String getBaseUrl();

    public String buildUrl(String path) {
        return RequestParams.buildSignature(getHost(), getBaseUrl(), path);
    }

    public BidApi.Builder newRequestBuilder() {
        return BidApi.newRequest(context);
    }
}
