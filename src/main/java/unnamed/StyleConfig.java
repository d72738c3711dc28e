package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getStyleConfig()} hands it out. */
public class StyleConfig {
}
