/*
 * Holds an on/off flag together with a long value.
 */
package unnamed;

public class FlagConfig {
    public boolean enabled;
    public long value;
}
