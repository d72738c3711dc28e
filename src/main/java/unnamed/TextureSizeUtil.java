/*
 * Finds the GPU's maximum texture size. It creates a throwaway 64x64 pbuffer surface and GL
 * context, reads GL_MAX_TEXTURE_SIZE, then tears both down. getMaxTextureSize uses the EGL14 path
 * on API 17 and above and the EGL10 path below that. Any exception, or no matching config, yields
 * 0 instead of an error. The class holds only static methods, and its private constructor stops it
 * being instantiated.
 */
package unnamed;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class TextureSizeUtil {

    private static final String TAG = StringDecoder.decode("");

    private TextureSizeUtil() {
    }

    public static int getMaxTextureSize() {
        try {
            // API 17 is JELLY_BEAN_MR1, the level named in the @TargetApi on the EGL14 method.
            if (Build.VERSION.SDK_INT >= 17) {
                return queryMaxTextureSizeEgl14();
            }
            return queryMaxTextureSizeEgl10();
        } catch (Exception e) {
            Log.d(TAG, StringDecoder.decode(""), e);
            return 0;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static int queryMaxTextureSizeEgl10() {
        // Older path: asks for a GLES 1 context and queries the value through GLES10.
        EGL10 egl = (EGL10) EGLContext.getEGL();

        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] vers = new int[2];
        egl.eglInitialize(dpy, vers);

        // Attribute pairs end with EGL_NONE: an RGB color buffer, level 0 and pbuffer support.
        int[] configAttr = {EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER, EGL10.EGL_LEVEL, 0, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig);
        // Returns 0 before any surface or context has been created.
        if (numConfig[0] == 0) {
            return 0;
        }
        EGLConfig config = configs[0];

        // The surface exists only so the context can be made current; its size does not change the
        // reported limit.
        int[] surfAttr = {EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE};
        EGLSurface surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr);

        // EGL14.EGL_CONTEXT_CLIENT_VERSION is a compile-time int constant inlined here, so this
        // path does not load the EGL14 class on older releases.
        int[] ctxAttrs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE};
        EGLContext ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrs);

        // The GL query below needs a current context to return a value.
        egl.eglMakeCurrent(dpy, surf, surf, ctx);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // Unbinds first, then destroys the surface and context and terminates the display, in
        // reverse order of creation.
        egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(dpy, surf);
        egl.eglDestroyContext(dpy, ctx);
        egl.eglTerminate(dpy);

        return maxSize[0];
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static int queryMaxTextureSizeEgl14() {
        android.opengl.EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

        int[] vers = new int[2];
        // Writes the major version to vers[0] and the minor version to vers[1].
        EGL14.eglInitialize(dpy, vers, 0, vers, 1);

        // Also requires an ES2-renderable config, to match the client version 2 context created
        // below.
        int[] configAttr = {EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER, EGL14.EGL_LEVEL, 0, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
        int[] numConfig = new int[1];
        EGL14.eglChooseConfig(dpy, configAttr, 0, configs, 0, configs.length, numConfig, 0);
        if (numConfig[0] == 0) {
            return 0;
        }
        android.opengl.EGLConfig config = configs[0];

        int[] surfAttr = {EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE};
        android.opengl.EGLSurface surf = EGL14.eglCreatePbufferSurface(dpy, config, surfAttr, 0);

        int[] ctxAttrs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        android.opengl.EGLContext ctx = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT, ctxAttrs, 0);

        EGL14.eglMakeCurrent(dpy, surf, surf, ctx);

        int[] maxSize = new int[1];
        // Queried through GLES20 because the context is ES2.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(dpy, surf);
        EGL14.eglDestroyContext(dpy, ctx);
        EGL14.eglTerminate(dpy);

        return maxSize[0];
    }

}
