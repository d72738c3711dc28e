package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getCompressConfig()} hands it out. */
public class CompressConfig {
}
