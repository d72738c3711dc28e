/*
 * Immutable boolean wrapper with value equality, so any instance holding false equals FALSE.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class BooleanValue {
  public static final BooleanValue FALSE = new BooleanValue(false);
  public final boolean value;

  public BooleanValue(boolean value) {
    this.value = value;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || BooleanValue.class != o.getClass()) {
      return false;
    }
    BooleanValue that = (BooleanValue) o;
    return value == that.value;
  }

  @Override
  public int hashCode() {
    // Maps true to 0 and false to 1, so equal values always get equal hashes.
    return value ? 0 : 1;
  }
}
