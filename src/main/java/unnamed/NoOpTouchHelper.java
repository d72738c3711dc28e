/*
 * Ignores touch events: handleTouchEvent always returns false and never reads its arguments.
 */
package unnamed;

import android.view.MotionEvent;

public final class NoOpTouchHelper {
  public static boolean handleTouchEvent(TouchEvents.TouchHandler handler, MotionEvent event) {
    return false;
  }
}
