package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getBasicConfig()} hands it out. */
public class BasicConfig {
}
