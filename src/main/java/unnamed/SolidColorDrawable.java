package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Abstract Drawable holding one fill Paint that starts anti-aliased and opaque gray. The alpha,
 * color-filter and color setters all change that same Paint, which subclasses use to draw.
 */
public abstract class SolidColorDrawable extends Drawable {
  public Paint paint;
  
  public SolidColorDrawable() {
    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setAntiAlias(true);
    this.paint.setColor(0xFFAAAAAA);
  }
  
  public void setAlpha(int alpha) {
      this.paint.setAlpha(alpha);
  }
  
  public void setColorFilter(ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
  }
  
  public void setColor(int color) {
      this.paint.setColor(color);
  }
  
  public int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT, which reports that the drawable may contain partly
      // transparent pixels.
      return -3;
  }
}
