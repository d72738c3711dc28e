/*
 * Five fixed status codes, each pairing a number with retryable and legacy flags.
 */
package unnamed;

public class StatusCode {

    public static final StatusCode CODE_0 = new StatusCode(0, true, false);
    @Deprecated
    public static final StatusCode CODE_1 = new StatusCode(1, true, true);
    public static final StatusCode CODE_2 = new StatusCode(2, false, false);
    public static final StatusCode CODE_3 = new StatusCode(3, true, false);
    public static final StatusCode CODE_4 = new StatusCode(4, true, false);

    /**
     * Listed in code order, so VALUES[n] has code n; only CODE_2 is not retryable and only the
     * deprecated CODE_1 is legacy.
     */
    public static final StatusCode[] VALUES = new StatusCode[]{
            CODE_0, CODE_1, CODE_2, CODE_3, CODE_4
    };
    public final int code;
    public final boolean retryable;
    public final boolean legacy;

    public StatusCode(int code, boolean retryable, boolean legacy) {
        this.code = code;
        this.retryable = retryable;
        this.legacy = legacy;
    }
}
