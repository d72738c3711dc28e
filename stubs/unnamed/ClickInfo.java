// Stand-in for the ByteDance convert SDK's click info: the click id the app was installed from, if any.
package unnamed;

public class ClickInfo {
    public final String clickId;
    public final String nature = "";
    public final String channel = "";
    private final String source;

    ClickInfo(String clickId, String source) {
        this.clickId = clickId;
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
