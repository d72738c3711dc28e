/*
 * Callback contract with one no-argument method for ad event notification.
 */
package unnamed;

public interface AdEventListener2 {
    void onAdEvent();
}
