package unnamed;

import com.drake.net.NetConfig;
import com.drake.net.request.Method;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import okhttp3.MediaType;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request to the app's backend, built up before it is sent with {@link #getOkHttpClient()}.
 * A relative path is resolved against {@link AppInfo#baseUrl()}; the per-request converter and download
 * directory travel as tags of the request (read back by {@link ConverterResolver} and {@link FileConverter}).
 */
public class RequestBuilder {
    /** Tag key of the request group (the coroutine's exception handler). */
    static final class Group {
        final Object value;

        Group(Object value) {
            this.value = value;
        }
    }

    /** Tag key of the download file name. */
    static final class DownloadFileName {
        final String name;

        DownloadFileName(String name) {
            this.name = name;
        }
    }

    /** Tag key of the download directory. */
    static final class DownloadDir {
        final File dir;

        DownloadDir(File dir) {
            this.dir = dir;
        }
    }

    private final Request.Builder okHttpRequest = new Request.Builder();
    private Method method = Method.GET;
    private RequestBody body;
    private Converter converter;

    public void setPath(String path) {
        String url = path == null ? "" : path;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String base = AppInfo.INSTANCE.baseUrl();
            while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
            while (url.startsWith("/")) url = url.substring(1);
            url = base + "/" + url;
        }
        okHttpRequest.url(url);
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public void setGroup(Object group) {
        okHttpRequest.tag(Group.class, new Group(group));
    }

    public void setTag(Object tag) {
        okHttpRequest.tag(tag);
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public RequestBody getBody() {
        return body;
    }

    public void setConverter(Converter converter) {
        this.converter = converter;
        okHttpRequest.tag(Converter.class, converter);
    }

    public Converter getConverter() {
        return converter;
    }

    public void setDownloadDir(File dir) {
        okHttpRequest.tag(DownloadDir.class, new DownloadDir(dir));
    }

    public void setDownloadDir(String dir) {
        setDownloadDir(new File(dir));
    }

    public void downloadDir(String dir) {
        setDownloadDir(dir);
    }

    public void downloadDir(File dir) {
        setDownloadDir(dir);
    }

    /** Name of the downloaded file in the download directory. */
    public void setDownloadFileName(String name) {
        okHttpRequest.tag(DownloadFileName.class, new DownloadFileName(name));
    }

    public void body(RequestBody body) {
        setBody(body);
    }

    public void converter(Converter converter) {
        setConverter(converter);
    }

    public void json(RequestBody body) {
        setBody(body);
    }

    /** A JSON object body of the given fields. */
    @SafeVarargs
    public final void json(Pair<String, ?>... fields) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair<String, ?> field : fields) map.put(field.getFirst(), field.getSecond());
        setBody(RequestBody.create(new JSONObject(map).toString(), MediaType.get("application/json; charset=utf-8")));
    }

    public Request.Builder getOkHttpRequest() {
        return okHttpRequest;
    }

    public OkHttpClient getOkHttpClient() {
        return NetConfig.INSTANCE.getOkHttpClient();
    }

    public Request buildRequest() {
        String name = method.name();
        boolean hasBody = !"GET".equals(name) && !"HEAD".equals(name);
        RequestBody requestBody = body != null ? body : RequestBody.create(new byte[0], null);
        okHttpRequest.headers(HeadersManager.INSTANCE.headers());
        return okHttpRequest.method(name, hasBody ? requestBody : null).build();
    }
}
