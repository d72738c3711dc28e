package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getExtraConfig()} hands it out. */
public class ExtraConfig {
}
