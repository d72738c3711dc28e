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

}
