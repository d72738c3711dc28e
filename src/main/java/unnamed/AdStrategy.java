package unnamed;

/** The strategy the SDK config may carry (AdConfig2.getStrategy()). */
public class AdStrategy {
}
