/*
 * Report for the start of a position's load, carrying the position id and source type as public
 * fields.
 */
package unnamed;

/** 广告位开始加载的上报 */
public class LoadEvent extends ReportObject {
    public String positionId;
    public String sourceType;

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
