package unnamed;

/** 以 JSON 上报的对象（{@link AdReporter#reportObject}）：其字段即上报内容 */
public abstract class ReportObject {
}
