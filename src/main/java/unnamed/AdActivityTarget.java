package unnamed;

/** The kind of page the SDK config names as its ad page class (AdConfig2.getAdClass()). */
public interface AdActivityTarget {
}
