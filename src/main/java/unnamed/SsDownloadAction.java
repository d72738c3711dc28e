/*
 * Splits a smooth streaming item into download units, one for each chunk of each quality level in
 * each stream element of its manifest. The constructors fill in defaults and pass everything on to
 * DownloadAction.
 */
package unnamed;

import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class SsDownloadAction extends DownloadAction<SsManifest> {

  
  public SsDownloadAction(
      MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory) {
    // Runnable::run as the executor runs each task directly on the thread that submits it.
    this(mediaItem, cacheDataSourceFactory, Runnable::run);
  }

  
  public SsDownloadAction(
      MediaItem mediaItem,
      CacheDataSource.Factory cacheDataSourceFactory,
      Executor executor) {
    // The item is rebuilt with stream keys parsed from its playback uri, and SsManifestParser is
    // supplied as the default manifest parser.
    this(
        mediaItem
            .buildUpon()
            .setStreamKeys(BinarySearch.parseStreamKeys(Checks2.checkNotNull(mediaItem.playbackProperties).uri))
            .build(),
        new SsManifestParser(),
        cacheDataSourceFactory,
        executor);
  }

  
  public SsDownloadAction(
      MediaItem mediaItem,
      Parsing.Deserializer<SsManifest> manifestParser,
      CacheDataSource.Factory cacheDataSourceFactory,
      Executor executor) {
    super(mediaItem, manifestParser, cacheDataSourceFactory, executor);
  }

  @Override
  public List<Unit> createDownloadUnits(DataSource2 manifestDataSource, SsManifest manifest, boolean allowIncompleteList) {
    ArrayList<Unit> units = new ArrayList<>();
    for (SsManifest.StreamElement element : manifest.streamElements) {
      for (int i = 0; i < element.qualityLevels.length; i++) {
        // Example: 2 elements, each with 3 quality levels and 10 chunks, give 2 × 3 × 10 = 60
        // units, each a format paired with a request for one chunk uri.
        for (int j = 0; j < element.chunkCount; j++) {
          units.add(
              new Unit(
                  element.getFormat(i), new DataSpec(element.getChunkUri(i, j))));
        }
      }
    }
    return units;
  }
}
