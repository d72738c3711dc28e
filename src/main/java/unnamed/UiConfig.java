package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getUiConfig()} hands it out. */
public class UiConfig {
}
