// Stand-in for ByteDance AppLog's init config, not served: the app id and channel, and the start options.
package unnamed;

public class SdkConfig {
    public final String appId;
    public final String channel;
    private int type;
    private boolean log;
    private boolean test;
    private boolean debug;
    private boolean autoLoad;

    public SdkConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }
}
