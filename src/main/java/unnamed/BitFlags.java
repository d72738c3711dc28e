/*
 * Combines and masks int flag sets: combineFlags ORs five values, combineFlags3 and
 * flagsWithDefault always add the 0b10000000 bit, and each getter keeps one bit group by AND with
 * a fixed mask.
 */
package unnamed;

import android.annotation.SuppressLint;

public final class BitFlags {

    public static int flagsWithDefault(int base) {
        return combineFlags3(base, 0, 0);
    }

    /**
     * Example: combineFlags3(0b011, 0, 0) gives 0b10000011.
     */
    public static int combineFlags3(int a, int b, int c) {
        return combineFlags(a, b, c, 0, 0b10000000);
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int a, int b, int c, int d, int e) {
        return 0 | a | b | c | d | e;
    }

    /**
     * Example: getLowBits(0b10011101) keeps the low three bits, 0b101.
     */
    @SuppressLint("WrongConstant")
    public static int getLowBits(int source) {
        return source & 0b00000111;
    }

    @SuppressLint("WrongConstant")
    public static int getHighBit(int source) {
        return source & 0b10000000;
    }

    @SuppressLint("WrongConstant")
    public static int getScaleBits(int source) {
        return source & 0b00011000;
    }

    @SuppressLint("WrongConstant")
    public static int getBit5(int source) {
        return source & 0b00100000;
    }

    @SuppressLint("WrongConstant")
    public static int getBit6(int source) {
        return source & 0b01000000;
    }
}
