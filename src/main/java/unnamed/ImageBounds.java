/*
 * Mutable holder for four ints: width, height and the x and y offsets, each 0 until set; setters
 * store values as given with no range check, so negative values pass through.
 */
package unnamed;

public class ImageBounds {
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
