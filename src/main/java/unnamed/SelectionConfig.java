package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getSelectionConfig()} hands it out. */
public class SelectionConfig {
}
