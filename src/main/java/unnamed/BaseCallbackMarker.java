/*
 * Marker interface extending BaseCallback without adding any methods.
 */
package unnamed;

public interface BaseCallbackMarker extends BaseCallback {}
