package unnamed;

/** An error record reported through AdReporter.reportObject: where (tag), what (key/value) and the message. */
public class ErrorInfo extends ReportObject {
    public String tag;
    public String key;
    public String value;
    public String message;
}
