package unnamed;

/** The SDK's payment helper, handed out by SdkFacade.getPayHelper(). */
public final class PayHelper {
    private static final PayHelper instance = new PayHelper();

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        return instance;
    }
}
