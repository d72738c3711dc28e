package unnamed;

/** The SDK's share function, when a share module is present. */
public interface ShareFunction {
}
