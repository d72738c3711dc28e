/*
 * Holds a color space, range, transfer and optional HDR static info bytes as a value compared and
 * hashed by content, with static helpers that map integer codes to space and transfer values.
 * toBundle and CREATOR round-trip it through a Bundle, using keys built from fixed field indices.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Arrays;

import org.checkerframework.dataflow.qual.Pure;

public final class ColorInfo implements Bundleable {

  public final int colorSpace;

  public final int colorRange;

  public final int colorTransfer;
  @Nullable public final byte[] hdrStaticInfo;
  /**
   * Zero means the hash has not been computed yet.
   */
  private int hashCodeCache;

  public ColorInfo(
      int colorSpace, int colorRange, int colorTransfer, @Nullable byte[] hdrStaticInfo) {
    this.colorSpace = colorSpace;
    this.colorRange = colorRange;
    this.colorTransfer = colorTransfer;
    this.hdrStaticInfo = hdrStaticInfo;
  }

  @Pure
  public static int colorSpaceFromPrimaries(int primaries) {
    // Only 1, 4 through 7, and 9 are mapped; for example, primaries 5 yields 2 and 3 yields -1.
    switch (primaries) {
      case 1:
        return 1;
      case 4:
      case 5:
      case 6:
      case 7:
        return 2;
      case 9:
        return 6;
      default:
        return -1;
    }
  }

  @Pure
  public static int colorTransferFromCharacteristics(int colorTransfer) {
    // Inputs 1, 6 and 7 all yield 3; 16 yields 6, 18 yields 7 and anything else yields -1.
    switch (colorTransfer) {
      case 1:
      case 6:
      case 7:
        return 3;
      case 16:
        return 6;
      case 18:
        return 7;
      default:
        return -1;
    }
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    ColorInfo other = (ColorInfo) obj;
    // Arrays.equals compares array contents and treats two null arrays as equal.
    return colorSpace == other.colorSpace
        && colorRange == other.colorRange
        && colorTransfer == other.colorTransfer
        && Arrays.equals(hdrStaticInfo, other.hdrStaticInfo);
  }

  @Override
  public int hashCode() {
    // A hash that is really 0 is recomputed on every call, with the same result; for example,
    // space 1, range 2, transfer 3 and no HDR bytes give 528, then 16370, then 507473, and finally
    // 15731663.
    if (hashCodeCache == 0) {
      int result = 17;
      result = 31 * result + colorSpace;
      result = 31 * result + colorRange;
      result = 31 * result + colorTransfer;
      result = 31 * result + Arrays.hashCode(hdrStaticInfo);
      hashCodeCache = result;
    }
    return hashCodeCache;
  }

  @Override
  public String toString() {
    // Prints only whether HDR info is present, not its bytes.
    return "ColorInfo("
        + colorSpace
        + ", "
        + colorRange
        + ", "
        + colorTransfer
        + ", "
        + (hdrStaticInfo != null)
        + ")";
  }


  /**
   * These indices become the Bundle keys, so changing one would stop CREATOR from reading bundles
   * written with the old value.
   */
  private static final int FIELD_COLOR_SPACE = 0;
  private static final int FIELD_COLOR_RANGE = 1;
  private static final int FIELD_COLOR_TRANSFER = 2;
  private static final int FIELD_HDR_STATIC_INFO = 3;

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(keyForField(FIELD_COLOR_SPACE), colorSpace);
    bundle.putInt(keyForField(FIELD_COLOR_RANGE), colorRange);
    bundle.putInt(keyForField(FIELD_COLOR_TRANSFER), colorTransfer);
    bundle.putByteArray(keyForField(FIELD_HDR_STATIC_INFO), hdrStaticInfo);
    return bundle;
  }

  /** Object that can restore {@code ColorInfo} from a {@link Bundle}. */
  public static final Bundleable.Creator<ColorInfo> CREATOR =
      bundle ->
          new ColorInfo(
              bundle.getInt(keyForField(FIELD_COLOR_SPACE), -1),
              bundle.getInt(keyForField(FIELD_COLOR_RANGE), -1),
              bundle.getInt(keyForField(FIELD_COLOR_TRANSFER), -1),
              bundle.getByteArray(keyForField(FIELD_HDR_STATIC_INFO)));

  private static String keyForField(int field) {
    // Renders the index in base 36, so fields 0 to 3 get the keys "0" to "3".
    return Integer.toString(field, Character.MAX_RADIX);
  }
}
