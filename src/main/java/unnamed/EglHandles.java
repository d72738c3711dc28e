package unnamed;

import android.opengl.EGLContext;

/** Utility for extracting handles required by EGL APIs from their Java implementation. */
public final class EglHandles {
  /** Returns the native handle of an {@link EGLContext}. */
  public static long nativeHandleOf(Object eglObject) {
      return ((EGLContext) eglObject).getNativeHandle();
  }
}
