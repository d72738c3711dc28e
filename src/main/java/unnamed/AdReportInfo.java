package unnamed;

/** 广告上报附加信息 */
public class AdReportInfo {

    private double ecpm;
    private String label;
    private long startTime;
    private String threshold;
    private String title;
    private String url;

    public double getEcpm() {
        return ecpm;
    }

    public String getLabel() {
        return label;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** The preloaded ad's platform. */
    public void setPlatform(String platform) {
        this.label = platform;
    }

    /** The preloaded ad's position id. */
    public void setPosId(String posId) {
        this.url = posId;
    }

    /** The name of the loader that loaded it. */
    public void setLoaderName(String loaderName) {
        this.title = loaderName;
    }

    public void setPositionType(int positionType) {
        this.threshold = String.valueOf(positionType);
    }

    /** When it was loaded. */
    public void setLoadTime(long loadTime) {
        this.startTime = loadTime;
    }
}
