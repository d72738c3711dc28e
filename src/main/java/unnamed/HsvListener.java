/*
 * Callback receiving hue, saturation and value as three separate floats.
 */
package unnamed;

public interface HsvListener {
    void setHsv(float h, float s, float v);
}
