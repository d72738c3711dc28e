// Stand-in for the ByteDance convert SDK's click-id event: the click id and where it came from.
package unnamed;

import com.bytedance.ads.convert.ClickIdFrom;

public class ClickIdEvent {
    public final String clickId;
    public final String nature;
    public final String channel;
    public final ClickIdFrom from;

    public ClickIdEvent(String clickId, String nature, String channel, ClickIdFrom from) {
        this.clickId = clickId;
        this.nature = nature;
        this.channel = channel;
        this.from = from;
    }
}
