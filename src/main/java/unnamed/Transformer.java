/*
 * Function-style interface that maps an input of type F to a result of type T. Callers may ignore
 * the result. Redeclaring equals lets implementations define when two transformers count as the
 * same.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;
import com.google.common.base.ParametricNullness;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract interface Transformer<F, T>
{
  @CanIgnoreReturnValue
  @ParametricNullness
  public abstract T apply(@ParametricNullness F input);
  
  public abstract boolean equals(@CheckForNull Object object);
}
