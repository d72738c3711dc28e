/*
 * Displays a loaded resource, a placeholder or an error drawable in an ImageView, and keeps an
 * Animatable resource so its animation follows the target's onStart and onStop callbacks. Load
 * start, failure and clear events each pass null through applyResource, which also drops the
 * animatable, and then show their drawable through setDrawable. When a resource arrives, a
 * transition that reports it has displayed the resource skips setResource, but the animation is
 * still started.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AnimatableImageTarget<Z> extends ViewTarget<ImageView, Z>
    implements Transition.ViewAdapter {
  @Nullable private Animatable animatable;

  @Deprecated
  public AnimatableImageTarget(ImageView view, boolean waitForLayout) {
    super(view, waitForLayout);
  }

  public AnimatableImageTarget(ImageView view) {
    super(view);
  }

  public abstract void setResource(@Nullable Z resource);

  /**
   * An Animatable resource is stored and started; a null or non-animatable resource clears the
   * field, so onStart and onStop then do nothing.
   */
  private void updateAnimation(@Nullable Z resource) {
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  /**
   * The subclass sets the resource first, so the content is in place before its animation starts.
   */
  private void applyResource(@Nullable Z resource) {
    setResource(resource);
    updateAnimation(resource);
  }

  @Override
  public void onStart() {
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    super.onLoadCleared(placeholder);
    // Stopped before applyResource(null) drops the reference; otherwise the old animation would
    // keep running with nothing left to stop it.
    if (animatable != null) {
      animatable.stop();
    }
    applyResource(null);
    setDrawable(placeholder);
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    super.onLoadStarted(placeholder);
    applyResource(null);
    setDrawable(placeholder);
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    super.onLoadFailed(errorDrawable);
    applyResource(null);
    setDrawable(errorDrawable);
  }

  @Override
  public void onResourceReady(
      @NonNull Z resource, @Nullable Transition<? super Z> transition) {
    // A null transition, or one returning false, has displayed nothing, so setResource must run;
    // true means the transition showed the resource itself.
    if (transition == null || !transition.transition(resource, this)) {
      applyResource(resource);
    } else {
      updateAnimation(resource);
    }
  }

  @Override
  public void setDrawable(Drawable drawable) {
    ((ImageView) view).setImageDrawable(drawable);
  }

  @Override
  @Nullable
  public Drawable getCurrentDrawable() {
    return ((ImageView) view).getDrawable();
  }
}
