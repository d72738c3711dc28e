/*
 * Immutable settings for a label: its text and its drawing values, each final and set once by a
 * constructor.
 */
package unnamed;

public final class LabelStyle {
    public final String label;
    public final int   textColor;
    public final int   backgroundColor;
    public final float radius;
    public final float offsetX;
    public final float offsetY;
    public final float elevation;
    public final int   gravity;
    public final float scale;
    public final int   maxCount;

    /**
     * Fills every numeric setting with the lowest value of its type (-Float.MAX_VALUE or
     * Integer.MIN_VALUE) instead of zero, so a field that was not given can be told apart from a
     * real 0.
     */
    public LabelStyle(final String label) {
        this(label, -Float.MAX_VALUE, -Float.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, -Float.MAX_VALUE,
            -Float.MAX_VALUE, Integer.MIN_VALUE, -Float.MAX_VALUE, Integer.MIN_VALUE);
    }

    /**
     * The parameter order differs from the field order: offsetX and offsetY come before textColor,
     * so check positions when calling.
     */
    public LabelStyle(final String label, final float offsetX, final float offsetY, final int textColor,
                      final int backgroundColor, final float radius, final float elevation, final int gravity,
                      final float scale, final int maxCount) {
        this.label = label;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        this.elevation = elevation;
        this.gravity = gravity;
        this.scale = scale;
        this.maxCount = maxCount;
    }
}
