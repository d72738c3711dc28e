/*
 * Holds one immutable ad position id; the three getters are aliases that all return that same
 * value.
 */
package unnamed;

/** 广告位请求参数：广告位ID */
public class AdSlot2 {

    private final String positionId;

    public AdSlot2(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSlotId() {
        return positionId;
    }

    public String getId() {
        return positionId;
    }
}
