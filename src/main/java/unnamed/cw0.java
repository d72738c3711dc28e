/*
 * Declares six boolean-returning operations over nodes of type N: two take a node pair, two take a
 * single node, and two take an mv0. Callers may ignore each result, and element types are non-null
 * by default.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@ElementTypesAreNonnullByDefault
@Beta
public interface cw0<N> extends sv0<N> {

  @CanIgnoreReturnValue
  boolean 嚫垜曓嚫垜垜(N nodeU, N nodeV);

  @CanIgnoreReturnValue
  boolean 嚫垜渆嚫嚫渆嚫渆(N node);

  @CanIgnoreReturnValue
  boolean 嚫渆渆曓曓曓嚫嚫(mv0<N> endpoints);

  @CanIgnoreReturnValue
  boolean 曓垜曓渆嚫嚫渆渆嚫(mv0<N> endpoints);

  @CanIgnoreReturnValue
  boolean 渆曓垜渆(N node);

  @CanIgnoreReturnValue
  boolean 渆渆嚫曓嚫曓曓垜渆垜(N nodeU, N nodeV);
}
