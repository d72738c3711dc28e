// Stand-in for drake Net's request builder (Net is not served; the app names it unnamed.RequestBuilder):
// the receiver of Post/Get blocks, building the okhttp request.
package unnamed;

import com.drake.net.NetConfig;
import com.drake.net.request.Method;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;

public class RequestBuilder {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Request.Builder okHttpRequest = new Request.Builder();
    private String path = "";
    private Method method = Method.GET;
    private Object group;
    private Object tag;
    private RequestBody body;
    private Converter converter;
    private File downloadDir;
    private String downloadFileName;

    /** Absolute url, or a path appended to NetConfig's host. */
    public void setPath(String path) {
        this.path = path;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    /** Group of the request (the coroutine context element it was started in). */
    public void setGroup(Object group) {
        this.group = group;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
        okHttpRequest.tag(tag);
    }

    public RequestBody getBody() {
        return body;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public void 垜嚫嚫渆垜渆嚫曓曓曓(RequestBody body) {
        setBody(body);
    }

    /** A ready JSON body. */
    public void json(RequestBody body) {
        setBody(body);
    }

    /** A JSON object body of the given fields. */
    @SafeVarargs
    public final void json(Pair<String, ?>... fields) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair<String, ?> field : fields) map.put(field.getFirst(), field.getSecond());
        setBody(RequestBody.create(new JSONObject(map).toString(), JSON));
    }

    public Converter getConverter() {
        return converter != null ? converter : NetConfig.INSTANCE.getConverter();
    }

    /** Converter of this request's response, instead of NetConfig's. */
    public void setConverter(Converter converter) {
        this.converter = converter;
        okHttpRequest.tag(Converter.class, converter);
    }

    public void 曓垜曓渆嚫嚫渆渆嚫(Converter converter) {
        setConverter(converter);
    }

    /** Where a download converter writes the response body (read from response.request().tag(RequestBuilder.class)). */
    public File getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(File dir) {
        downloadDir = dir;
    }

    public void 渆渆渆嚫垜渆嚫嚫曓渆(String dir) {
        setDownloadDir(new File(dir));
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void 曓嚫垜曓嚫嚫曓曓(String name) {
        downloadFileName = name;
    }

    public Request.Builder getOkHttpRequest() {
        return okHttpRequest;
    }

    public OkHttpClient getOkHttpClient() {
        return NetConfig.INSTANCE.getOkHttpClient();
    }

    public Request buildRequest() {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : NetConfig.INSTANCE.getHost() + path;
        RequestBody requestBody = method == Method.GET ? null : body != null ? body : RequestBody.create(new byte[0], null);
        return okHttpRequest.url(url).method(method.name(), requestBody).tag(RequestBuilder.class, this).build();
    }
}
