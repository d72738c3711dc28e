package unnamed;

/** One part of a picture selection's settings, as {@link PictureSelectionApi#getCameraConfig()} hands it out. */
public class CameraConfig {
}
