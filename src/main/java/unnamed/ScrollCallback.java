/*
 * Callback interface that receives a scroll event as three floats.
 */
package unnamed;

public interface ScrollCallback {

    void onScroll(float x, float y, float z);
}
