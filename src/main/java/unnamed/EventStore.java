package unnamed;

import android.content.Context;

import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/** Where the SDK's statistics go once it may send them: each event to the server's report service, each tracking url fetched. */
public class EventStore {
    public EventStore(Context context) {
    }

    public void save(String eventName, JSONObject data) {
        RequestDispatcher.getInstance().reportWithParams(eventName, data);
    }

    public void saveUrl(String url) {
        HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.warn(null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
