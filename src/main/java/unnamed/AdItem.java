package unnamed;

/** An ad platform plugin the SDK config may list (AdConfig2.getItems()). */
public class AdItem {
}
