package unnamed;

/** The kind of class the SDK config names as its handler class (AdConfig2.getHandlerClass()). */
public interface AdHandlerTarget {
}
