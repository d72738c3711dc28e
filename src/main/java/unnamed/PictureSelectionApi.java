/*
 * Groups a picture selection's configuration objects, split by concern such as UI, cropping,
 * compression and camera, together with its LocalMedia result callback.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

public interface PictureSelectionApi {
    UiConfig getUiConfig();
    BasicConfig getBasicConfig();
    SelectionConfig getSelectionConfig();
    PreviewConfig getPreviewConfig();
    CropConfig getCropConfig();
    CompressConfig getCompressConfig();
    StyleConfig getStyleConfig();
    CameraConfig getCameraConfig();
    ExtraConfig getExtraConfig();
    ResultCallback2<LocalMedia> getResultSet();
}
