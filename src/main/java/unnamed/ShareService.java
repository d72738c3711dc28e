package unnamed;

/** The share module as ServiceLocator hands it out. */
public interface ShareService extends ShareFunction {
}
