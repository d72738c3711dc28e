/*
 * Sets up a conversion-tracking SDK through one shared instance. init stores the application
 * context, reports a launch event, optionally starts an asynchronous UAID lookup and starts the
 * SdkInitializer once, then reports and loads the parameters. It also wraps the AdSdk result
 * callback that is registered at that moment, so each JSON result is first passed to that earlier
 * callback and then gets the app unique id source and value added. Click ids that reach
 * ClickIdReceiver are parsed and handed to ConfigStore together with the stored application
 * context, so they depend on init having run first.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.bytedance.ad.common.uaid.identity.UAIDDelegate;
import com.bytedance.ads.convert.ClickIdFrom;
import com.bytedance.ads.convert.IClickIdReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertSdk {
    private static final String TAG = "BDConvert";
    private final ClickIdReceiver clickIdReceiver;
    private Context appContext;
    private ParamsLoader paramsLoader;
    private SdkInitializer initializer;
    private boolean uaidEnabled;
    /**
     * Holds the wall-clock time of the latest init call and stays -1 until init runs.
     */
    public static long initTime = -1L;

    public ConvertSdk() {
        this.clickIdReceiver = new ClickIdReceiver();
        // The UAID lookup is on by default; setUaidEnabled must be called before init to affect
        // both the async lookup and ParamsLoader.
        this.uaidEnabled = true;
    }

    public static ConvertSdk getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Static accessor that the anonymous callback and the inner receiver use to read appContext,
     * which stays null until init.
     */
    public static Context getContext(ConvertSdk sdk) {
        return sdk.appContext;
    }

    public static String getAppId(Context context) {
        ConfigStore store = ConfigStore.get(context);
        return store.appId;
    }

    public void setUaidEnabled(boolean enabled) {
        this.uaidEnabled = enabled;
    }

    public void init(Context context, final ConvertParams params) {
        Log.d(TAG, "BDConvert init");
        initTime = System.currentTimeMillis();
        this.appContext = context.getApplicationContext();
        LaunchEventReporter.report(this.appContext);
        if (this.uaidEnabled) {
            UAIDDelegate.INSTANCE.getUAIDInfoAsync(this.appContext, null);
        }
        // Only the initializer is guarded against repeated init calls; every other step in init
        // runs again on each call. The initializer gets the raw context, not the application
        // context.
        if (this.initializer == null) {
            this.initializer = new SdkInitializer(context, this.clickIdReceiver);
            this.initializer.initialize();
        }
        // The earlier callback is captured before the new one is registered, so the new callback
        // can forward to it.
        final ResultCallback5 delegate = AdSdk.getResultCallback();
        AdSdk.addResultCallback(new ResultCallback5() {
            @Override
            public void onResult(JSONObject result) {
                if (delegate != null) {
                    delegate.onResult(result);
                }
                // The unique id fields are added only after the earlier callback has run, so that
                // callback sees the result without them; any failure while adding them is ignored.
                if (result != null) {
                    try {
                        Context ctx = ConvertSdk.getContext(ConvertSdk.this);
                        Pair2<String, String> uid = UniqueIdProvider.getUniqueId(ctx, params);
                        result.put("app_unique_id_source", uid.getFirst());
                        result.put("app_unique_id", uid.getSecond());
                    } catch (Exception e) {
                        // swallowed
                    }
                }
            }
        });
        new ConvertReporter(this.appContext, params).report();
        this.paramsLoader = new ParamsLoader(this.appContext, params, this.uaidEnabled);
        this.paramsLoader.load();
    }

    public void initWithDefaults(Context context) {
        ConvertParams defaults = AdSdk.getDefaultParams();
        this.init(context, defaults);
    }

    /**
     * The instance is created when the holder class is initialized on first use of getInstance,
     * and JVM class initialization ensures exactly one is built.
     */
    public static class SingletonHolder {
        private static final ConvertSdk instance = new ConvertSdk();

        private SingletonHolder() {}

        public static ConvertSdk getInstance() {
            return instance;
        }
    }

    public class ClickIdReceiver implements IClickIdReceiver {
        private ClickIdReceiver() {}

        public @Override
        void onReceive(ClickIdFrom from, String data) {
            JSONObject json;
            // Only sticky-broadcast click ids are handled and other sources are ignored. The data
            // must be a JSON object with a click_id string; otherwise the JSONException is logged
            // and nothing is passed to ConfigStore.
            switch (from) {
                case StickyBroadcast: {
                    try {
                        json = new JSONObject(data);
                        data = json.getString("click_id");
                        String clickId = data;
                        ConfigStore.handleClickId(ConvertSdk.getContext(ConvertSdk.this), new ClickIdEvent(clickId, null, null, ClickIdFrom.StickyBroadcast));
                    } catch (JSONException e) {
                        Log.e("BDConvert", "onReceive: ", e);
                    }
                }
                break;
            }
        }
    }
}
