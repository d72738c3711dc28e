package unnamed;

/** The SDK's guide pages (SdkFacade starts them with auto play on): this app ships none, so none is set up or shown. */
public final class GuideHelper {
    private GuideHelper() {
    }

    public static void init() {
    }

    public static void show() {
    }
}
