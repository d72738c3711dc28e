/*
 * Integer result codes shared as interface constants.
 */
package unnamed;

public interface ResultCodes {

    int CODE_0 = 0;

    /**
     * Pairs such as CODE_1A and CODE_1B have equal values, so a caller cannot tell them apart by
     * value, and one switch cannot use both as case labels.
     */
    int CODE_1A = 1;

    int CODE_1B = 1;

    int CODE_2A = 2;

    int CODE_2B = 2;

    int CODE_3A = 3;

    int CODE_3B = 3;

    int CODE_4A = 4;

    int CODE_4B = 4;

    int CODE_5A = 5;

    int CODE_5B = 5;

    int CODE_6 = 6;

    int CODE_7 = 7;

    int CODE_9 = 9;

    int CODE_8 = 8;

    int CODE_10 = 10;

    int CODE_11 = 11;

    int CODE_12 = 12;

    int CODE_13 = 13;

    int CODE_14 = 14;

    int CODE_15 = 15;

    int CODE_16 = 16;

    int CODE_17 = 17;

    int CODE_18 = 18;

    int CODE_19 = 19;

    int CODE_20 = 20;

    int CODE_21 = 21;

    int CODE_22 = 22;

    int CODE_23 = 23;

    int CODE_101 = 101;

    int CODE_100 = 100;
}
