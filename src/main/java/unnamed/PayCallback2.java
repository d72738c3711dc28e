package unnamed;

/** The end of one payment: paid, or a failure code and message. */
public interface PayCallback2 {
    void onSuccess();

    void onFailure(int code, String message);
}
