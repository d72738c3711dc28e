package unnamed;

/** Callback an app registers for an ad platform adapter (SdkFacade.registerCallback). */
public interface SdkCallback {
}
