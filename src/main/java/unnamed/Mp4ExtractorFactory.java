/*
 * Supplies ExoPlayer extractors through one shared instance: the no-argument method takes them
 * from a static FragmentedMp4Extractor method, and the URI form hands off to
 * ExtractorFactoryHelper.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

public final class Mp4ExtractorFactory implements ew {

  public static final Mp4ExtractorFactory INSTANCE = new Mp4ExtractorFactory();

  @Override
  public Extractor[] createExtractors() {
    return FragmentedMp4Extractor.曓嚫嚫渆渆嚫曓();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorFactoryHelper.createExtractors(this, uri, responseHeaders);
  }
}
