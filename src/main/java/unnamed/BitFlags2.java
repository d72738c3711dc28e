/*
 * Tests bits in an int with a bitwise AND, and includes a shortcut for bit 0.
 */
package unnamed;

/**
 * Simple utility for checking bitwise flag combinations.
 */
public class BitFlags2 {

    /**
     * Value with all non-sign bits set.
     */
    public static final int ALL_FLAGS = 2147483647;

    /**
     * Individual bit flag constant.
     */
    public static final int FLAG_BIT = 1;

    /**
     * Checks whether a given flag value has a specific bit flag set.
     *
     * @param value the value to check
     * @param flag  the bit flag to look for
     * @return true if the bit flag is set
     */
    public static boolean hasFlag(int value, int flag) {
        // The result is true if any bit of flag is set in value. For example, value 5 (binary 101)
        // with flag 1 gives 1, so true, and with flag 2 gives 0, so false. A flag of 0 always
        // gives false.
        return (value & flag) != 0;
    }

    /**
     * Checks if the first bit flag (bit 0) is present.
     *
     * @param value the value to check
     * @return true if bit 0 is set
     */
    public static boolean hasFirstFlag(int value) {
        return hasFlag(value, FLAG_BIT);
    }
}
