/*
 * Holds one mutable long timestamp that callers read and write directly.
 */
package unnamed;

/**
 * 用于保存时间戳
 */
public final class TimeHolder {

    public long timestamp;
}
