/*
 * Base for rating types that are stored in a Bundle. The static CREATOR reads the type tag and
 * passes the Bundle to the matching subtype's creator.
 */
package unnamed;

import android.os.Bundle;

public abstract class Rating implements Bundleable {

  public static final int TYPE_NONE = -1;
  public static final int TYPE_HEART_LEGACY = 0;
  /**
   * Shares the value 0 with the legacy heart type, so one switch case handles both.
   */
  public static final int TYPE_HEART = TYPE_HEART_LEGACY;
  public static final int TYPE_THUMB_UP = 1;
  public static final int TYPE_STAR = 2;
  public static final int TYPE_PERCENTAGE = 3;
  public static final float UNSET_RATING = -1f;

  public abstract boolean isRated();

  public static final Creator<Rating> CREATOR = bundle -> fromBundle(bundle);

  private static String keyForType(int field) {
    // Field keys are base-36 strings of the field index; 0 gives "0" and 10 gives "a".
    return Integer.toString(field, Character.MAX_RADIX);
  }

  private static Rating fromBundle(Bundle bundle) {
    // A Bundle without a type tag yields TYPE_NONE, which reaches the default case and throws.
    int type = bundle.getInt(keyForType(0), /* defaultValue= */ TYPE_NONE);
    switch (type) {
      case TYPE_HEART:
        return HeartRating.CREATOR.fromBundle(bundle);
      case TYPE_THUMB_UP:
        return ThumbRating.CREATOR.fromBundle(bundle);
      case TYPE_STAR:
        return StarRating.CREATOR.fromBundle(bundle);
      case TYPE_PERCENTAGE:
        return PercentageRating.CREATOR.fromBundle(bundle);
      default:
        throw new IllegalArgumentException("Unknown RatingType: " + type);
    }
  }
}
