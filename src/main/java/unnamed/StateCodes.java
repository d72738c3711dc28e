/*
 * Groups three int constants, zero, two and four, as shared codes.
 */
package unnamed;

public interface StateCodes {
    int CODE_ZERO = 0;
    int CODE_TWO = 2;
    int CODE_FOUR = 4;
}
