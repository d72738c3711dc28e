package unnamed;

/** The feature state the SDK last entered; a feature is on while the gate is in its state. */
public class FeatureGate {
    private static volatile int state = -1;

    public static void setState(int newState) {
        state = newState;
    }

    public static boolean isFeatureEnabled(int feature) {
        return state == feature;
    }
}
