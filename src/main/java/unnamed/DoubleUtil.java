/*
 * Bit-level helpers for IEEE 754 doubles. The constants describe the 64-bit layout: a sign bit, an
 * 11-bit exponent biased by 1023, and 52 stored significand bits under an implicit leading 1. The
 * stateless static methods read or build values from that layout through Math.getExponent and the
 * raw long bits, and getSignificand uses isFinite as its guard.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.math.ElementTypesAreNonnullByDefault;

import java.math.BigInteger;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class DoubleUtil {
    public static final long SIGN_MASK = -9223372036854775808L;
    public static final long IMPLICIT_BIT = 4503599627370496L;
    public static final int EXPONENT_BIAS = 1023;
    public static final int SIGNIFICAND_BITS = 52;
    public static final long SIGNIFICAND_MASK = 4503599627370495L;
    @VisibleForTesting
    public static final long ONE_BITS = 4607182418800017408L;
    public static final long POSITIVE_INFINITY_BITS = 9218868437227405312L;

    private DoubleUtil() {
    }

    /**
     * Zero and subnormals (exponent -1023) lack the implicit 1, so their stored bits are doubled
     * to share the 2^-1022 scale; all other values get bit 52 set, e.g. 1.0 gives 2^52.
     */
    public static long getSignificand(double value) {
        Preconditions.checkArgument(DoubleUtil.isFinite(value), "not a normal value");
        int exponent = Math.getExponent(value);
        long bits = Double.doubleToRawLongBits(value);
        bits &= 0xFFFFFFFFFFFFFL;
        return exponent == -1023 ? bits << 1 : bits | 0x10000000000000L;
    }

    public static double nextDown(double d) {
        return -Math.nextUp(-d);
    }

    public static boolean isNormal(double value) {
        return Math.getExponent(value) >= -1022;
    }

    public static boolean isFinite(double value) {
        return Math.getExponent(value) <= 1023;
    }

    /**
     * Rounds half to even. Below 2^63 the exact long is cast, and from 2^1024 up the result is
     * signed infinity. Otherwise the top 54 bits are kept and the lowest is the rounding bit;
     * getLowestSetBit() >= shift means no lower bit is set, so a set rounding bit is then a tie
     * that rounds up only for an odd significand.
     */
    public static double roundToDouble(BigInteger value) {
        BigInteger absX = value.abs();
        int exponent = absX.bitLength() - 1;
        if (exponent < 63) {
            return value.longValue();
        }
        if (exponent > 1023) {
            return value.signum() * Double.POSITIVE_INFINITY;
        }
        int shift = exponent - 52 - 1;
        long twiceSignifFloor = absX.shiftRight(shift).longValue();
        long signifFloor = twiceSignifFloor >> 1;
        signifFloor &= 0xFFFFFFFFFFFFFL;
        boolean increment = (twiceSignifFloor & 1L) != 0L && ((signifFloor & 1L) != 0L || !(absX.getLowestSetBit() >= shift));
        long signifRounded = increment ? signifFloor + 1L : signifFloor;
        // A carry out of the rounded significand bumps the exponent field, which yields the
        // correct next power of two.
        long bits = (long)(exponent + 1023) << 52;
        bits += signifRounded;
        bits |= (long)value.signum() & Long.MIN_VALUE;
        return Double.longBitsToDouble(bits);
    }

    /**
     * Forces sign 0 and biased exponent 1023, so the result lies in [1, 2): -3.0 becomes 1.5.
     */
    public static double scaleToUnitRange(double in) {
        return Double.longBitsToDouble(Double.doubleToRawLongBits(in) & 0xFFFFFFFFFFFFFL | 0x3FF0000000000000L);
    }

    /**
     * Math.max orders -0.0 below 0.0, so -0.0 and every negative value give 0.0.
     */
    public static double ensureNonNegative(double value) {
        Preconditions.checkArgument(!Double.isNaN(value));
        return Math.max(value, 0.0);
    }
}
