package unnamed;

/** The SDK's debug switch, set from its config at start. */
public class DebugFlags {
    public static boolean enabled;

    public static boolean isDebugMode() {
        return enabled;
    }
}
