// Stand-in for CameraX's androidx.camera.core.Preview (Google's repository only, not reachable here): the preview use case's types.
package androidx.camera.core

class Preview {
    /** Takes the camera's preview frames. */
    interface SurfaceProvider
}
