package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getCropConfig()} hands it out. */
public class CropConfig {
}
