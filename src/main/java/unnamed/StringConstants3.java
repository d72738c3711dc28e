/*
 * Groups string constants into nested interfaces, each value produced by a call to
 * StringDecoder.decode. Because the initializers are method calls, the fields are not compile-time
 * constants: callers read them at run time instead of having them inlined, and each interface runs
 * its own decode calls only on first use of one of its fields. Groups A through G pair a top-level
 * STRING_0 with a nested interface of further strings; group H and the outer interface hold flat
 * fields only.
 */
package unnamed;

/**
 * Class to hold string constants
 */
public interface StringConstants3 {
    /**
     * Interface fields are implicitly public, static and final, so each decoded value is fixed
     * once set and shared by all readers.
     */
    interface GroupAStrings {
        String STRING_0 = StringDecoder.decode("");

        /**
         * A nested interface is initialized on its own, so reading GroupAStrings.STRING_0 does not
         * run the decode calls declared here, and the reverse also holds.
         */
        interface Strings {
            String STRING_0 = StringDecoder.decode("");
            String STRING_1 = StringDecoder.decode("");
        }
    }

    /**
     * Same layout as group A, with three constants in the nested interface.
     */
    interface GroupBStrings {
        String STRING_0 = StringDecoder.decode("");

        interface Strings {
            String STRING_0 = StringDecoder.decode("");
            String STRING_1 = StringDecoder.decode("");
            String STRING_2 = StringDecoder.decode("");
        }
    }

    interface GroupCStrings {
        String STRING_0 = StringDecoder.decode("");

        /**
         * Named Strings2, unlike its sibling groups, so references must spell
         * GroupCStrings.Strings2.
         */
        interface Strings2 {
            String STRING_0 = StringDecoder.decode("");
            String STRING_1 = StringDecoder.decode("");
            String STRING_2 = StringDecoder.decode("");
        }
    }

    interface GroupDStrings {
        String STRING_0 = StringDecoder.decode("");

        /**
         * Eight constants, STRING_0 through STRING_7, all decoded together on first access to any
         * of them.
         */
        interface Strings {
            String STRING_0 = StringDecoder.decode("");
            String STRING_1 = StringDecoder.decode("");
            String STRING_2 = StringDecoder.decode("");
            String STRING_3 = StringDecoder.decode("");
            String STRING_4 = StringDecoder.decode("");
            String STRING_5 = StringDecoder.decode("");
            String STRING_6 = StringDecoder.decode("");
            String STRING_7 = StringDecoder.decode("");
        }
    }

    interface GroupEStrings {
        String STRING_0 = StringDecoder.decode("");

        interface Strings {
            /**
             * Holds a single constant.
             */
            String STRING_0 = StringDecoder.decode("");
        }
    }

    interface GroupFStrings {
        String STRING_0 = StringDecoder.decode("");

        /**
         * Largest set: 54 constants, STRING_0 through STRING_53; reading any one runs all 54
         * decode calls, and if one throws, initialization fails with ExceptionInInitializerError
         * and the interface stays unusable.
         */
        interface Strings {
            String STRING_0 = StringDecoder.decode("");
            String STRING_1 = StringDecoder.decode("");
            String STRING_2 = StringDecoder.decode("");
            String STRING_3 = StringDecoder.decode("");
            String STRING_4 = StringDecoder.decode("");
            String STRING_5 = StringDecoder.decode("");
            String STRING_6 = StringDecoder.decode("");
            String STRING_7 = StringDecoder.decode("");
            String STRING_8 = StringDecoder.decode("");
            String STRING_9 = StringDecoder.decode("");
            String STRING_10 = StringDecoder.decode("");
            String STRING_11 = StringDecoder.decode("");
            String STRING_12 = StringDecoder.decode("");
            String STRING_13 = StringDecoder.decode("");
            String STRING_14 = StringDecoder.decode("");
            String STRING_15 = StringDecoder.decode("");
            String STRING_16 = StringDecoder.decode("");
            String STRING_17 = StringDecoder.decode("");
            String STRING_18 = StringDecoder.decode("");
            String STRING_19 = StringDecoder.decode("");
            String STRING_20 = StringDecoder.decode("");
            String STRING_21 = StringDecoder.decode("");
            String STRING_22 = StringDecoder.decode("");
            String STRING_23 = StringDecoder.decode("");
            String STRING_24 = StringDecoder.decode("");
            String STRING_25 = StringDecoder.decode("");
            String STRING_26 = StringDecoder.decode("");
            String STRING_27 = StringDecoder.decode("");
            String STRING_28 = StringDecoder.decode("");
            String STRING_29 = StringDecoder.decode("");
            String STRING_30 = StringDecoder.decode("");
            String STRING_31 = StringDecoder.decode("");
            String STRING_32 = StringDecoder.decode("");
            String STRING_33 = StringDecoder.decode("");
            String STRING_34 = StringDecoder.decode("");
            String STRING_35 = StringDecoder.decode("");
            String STRING_36 = StringDecoder.decode("");
            String STRING_37 = StringDecoder.decode("");
            String STRING_38 = StringDecoder.decode("");
            String STRING_39 = StringDecoder.decode("");
            String STRING_40 = StringDecoder.decode("");
            String STRING_41 = StringDecoder.decode("");
            String STRING_42 = StringDecoder.decode("");
            String STRING_43 = StringDecoder.decode("");
            String STRING_44 = StringDecoder.decode("");
            String STRING_45 = StringDecoder.decode("");
            String STRING_46 = StringDecoder.decode("");
            String STRING_47 = StringDecoder.decode("");
            String STRING_48 = StringDecoder.decode("");
            String STRING_49 = StringDecoder.decode("");
            String STRING_50 = StringDecoder.decode("");
            String STRING_51 = StringDecoder.decode("");
            String STRING_52 = StringDecoder.decode("");
            String STRING_53 = StringDecoder.decode("");
        }

    }

    interface GroupGStrings {
        String STRING_0 = StringDecoder.decode("");

        /**
         * Four constants, STRING_0 through STRING_3.
         */
        interface Strings {
            String STRING_0 = StringDecoder.decode("");
            String STRING_1 = StringDecoder.decode("");
            String STRING_2 = StringDecoder.decode("");
            String STRING_3 = StringDecoder.decode("");
        }
    }

    /**
     * Unlike groups A to G this group has no nested interface; its three constants decode when
     * GroupHStrings is first used.
     */
    interface GroupHStrings {
        String STRING_0 = StringDecoder.decode("");
        String STRING_1 = StringDecoder.decode("");
        String STRING_2 = StringDecoder.decode("");
    }


    /**
     * Outer-level constants decode when StringConstants3 itself is initialized, which using a
     * nested group does not trigger.
     */
    String STRING_0 = StringDecoder.decode("");

    String STRING_1 = StringDecoder.decode("");

    String STRING_2 = StringDecoder.decode("");
}
