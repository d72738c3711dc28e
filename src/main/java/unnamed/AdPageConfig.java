package unnamed;

/** The page settings the SDK config may carry (AdConfig2.getPageConfig()). */
public class AdPageConfig {
}
