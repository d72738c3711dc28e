package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getPreviewConfig()} hands it out. */
public class PreviewConfig {
}
