/*
 * Shared singleton factory whose extractor array comes entirely from one static method on
 * TsExtractor.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

public final class ExtractorsFactoryImpl implements ExtractorsFactory {

  public static final ExtractorsFactoryImpl INSTANCE = new ExtractorsFactoryImpl();

  @Override
  public final Extractor[] createExtractors() {
    return TsExtractor.渆垜渆垜曓嚫();
  }

}
