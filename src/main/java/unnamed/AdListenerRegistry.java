/*
 * Contract for adding and removing AdListener5 instances from a registry.
 */
package unnamed;

public interface AdListenerRegistry {
    void addListener(AdListener5 listener);
    void removeListener(AdListener5 listener);
}
