package unnamed;

/** 本地广告数据读写出错的上报：出错的数据与原因 */
public class ErrorInfo extends ReportObject {
    public String key;
    public String tag;
    public String value;
    public String message;
}
