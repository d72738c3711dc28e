/*
 * Declares a callback interface that is handed one Event per call.
 */
package unnamed;

public interface Listener2 {
   void onEvent(Event event);
}
