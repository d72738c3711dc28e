/*
 * Holds shared constants: two top-level strings, the host path separator and forty-seven nested
 * interfaces of named int or String values. Every int field has a constant initializer, so it is a
 * compile-time constant that javac writes into each class that reads it. Changing an int value
 * therefore means recompiling those classes. Every String field instead comes from a
 * StringDecoder.decode call that runs when its own interface is initialized, so it is not a
 * compile-time constant and cannot be a switch case label. Nested groups are initialized
 * independently, so reading one group does not run another group's decode calls.
 */
package unnamed;

import java.io.File;

/**
 * All fields and nested interfaces here are implicitly public, static and final, so the mix of
 * public and static modifiers below changes nothing. A class implementing FileConstants sees only
 * the top-level fields unqualified, and must name nested values in full, for example
 * FileConstants.ConstantGroup09.item6.
 */
public interface FileConstants {

	/**
	 * Both strings are set when FileConstants itself is initialized, which the first read of
	 * item1, item2 or pathSeparator triggers. If a decode call throws there, that first read fails
	 * with ExceptionInInitializerError and later reads get NoClassDefFoundError.
	 */
	static final String item1 = StringDecoder.decode("");
	static final String item2 = StringDecoder.decode("");

	/**
	 * File.separator is "/" on Unix-like systems and "\" on Windows. It is not a compile-time
	 * constant, so this field takes its value at run time on the host that runs the code.
	 */
	static final String pathSeparator = File.separator;

	/**
	 * Within a nested group, its own item1 and item2 hide the top-level fields of the same name,
	 * so an unqualified item1 here means this group's value.
	 */
	interface ConstantGroup01 {

		static final String item1 = StringDecoder.decode("");
		static final String item2 = StringDecoder.decode("");

	}

	interface ConstantGroup02 {

		static final int item1 = 1;
		static final int item2 = 2;
		static final int item3 = 3;

	}

	interface ConstantGroup03 {

		public static final String item1 = StringDecoder.decode("");
		public static final String item2 = StringDecoder.decode("");

	}

	interface ConstantGroup04 {

		static final int item1 = 1;
		static final int item2 = 2;

	}

	interface ConstantGroup05 {

		static final int item1 = 1;
		static final int item2 = 2;
		static final int item3 = 3;

	}

	interface ConstantGroup06 {

		static final int item1 = 1;

	}

	interface ConstantGroup07 {

		static final int item1 = 1;
		static final int item2 = 2;
		static final int item3 = 3;

	}

	/**
	 * The values run 1 through 6 and then jump to item9 = 9, so no field in this group holds 7 or
	 * 8.
	 */
	interface ConstantGroup08 {

		public static final int item1 = 1;
		public static final int item2 = 2;
		public static final int item3 = 3;
		public static final int item4 = 4;
		public static final int item5 = 5;
		public static final int item6 = 6;
		public static final int item9 = 9;

	}

	/**
	 * Suffixes do not match values here: item5 is 8 and item6 is 12. Callers must use the field
	 * and not its number suffix, and declaration order is not value order either.
	 */
	interface ConstantGroup09 {

		public static final int item3 = 3;
		public static final int item6 = 12;
		public static final int item5 = 8;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;

	}

	/**
	 * Here item1 to item6 equal their suffixes, but item7 is 12, leaving 7 to 11 unused.
	 */
	interface ConstantGroup10 {

		public static final int item3 = 3;
		public static final int item6 = 6;
		public static final int item5 = 5;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;
		public static final int item7 = 12;

	}

	/**
	 * Sorted by value the fields run item1 to item4, then item7 = 8, item5 = 9 and item6 = 10, so
	 * suffix order and value order differ.
	 */
	interface ConstantGroup11 {

		public static final int item3 = 3;
		public static final int item6 = 10;
		public static final int item5 = 9;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;
		public static final int item7 = 8;

	}

	/**
	 * item3 is 4, not 3, so no field in this group holds 3.
	 */
	interface ConstantGroup12 {

		static final int item1 = 1;
		static final int item2 = 2;
		static final int item3 = 4;

	}

	interface ConstantGroup13 {

		public static final int item3 = 4;
		public static final int item6 = 12;
		public static final int item5 = 9;
		public static final int item4 = 8;
		public static final int item1 = 1;
		public static final int item2 = 2;

	}

	interface ConstantGroup14 {

		public static final int item1 = 1;
		public static final int item3 = 5;
		public static final int item5 = 4;
		public static final int item6 = 6;
		public static final int item4 = 2;
		public static final int item7 = 3;
		/**
		 * Marked deprecated, so every use draws a compiler warning; its -1 is the only negative
		 * value in this file. In this group, item3 = 5 and item5 = 4 also cross suffix and value.
		 */
		@Deprecated
		public static final int item2 = -1;

	}

	interface ConstantGroup15 {

		public static final int item3 = 4;
		public static final int item6 = 9;
		public static final int item5 = 8;
		public static final int item4 = 5;
		public static final int item1 = 1;
		public static final int item2 = 2;
		public static final int item7 = 12;

	}

	/**
	 * Only three values, 1, 6 and 8, with item2 = 6 and item3 = 8.
	 */
	interface ConstantGroup16 {

		public static final int item3 = 8;
		public static final int item1 = 1;
		public static final int item2 = 6;

	}

	interface ConstantGroup17 {

		public static final int item3 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;

	}

	interface ConstantGroup18 {

		public static final int item3 = 3;
		public static final int item6 = 6;
		public static final int item5 = 5;
		public static final int item4 = 4;
		public static final int item2 = 2;
		public static final int item1 = 1;
		public static final int item7 = 7;

	}

	/**
	 * The decode calls run in declaration order, item2, item4, item1, item3, not in suffix order.
	 */
	interface ConstantGroup19 {

		static final String item2 = StringDecoder.decode("");
		static final String item4 = StringDecoder.decode("");
		static final String item1 = StringDecoder.decode("");
		static final String item3 = StringDecoder.decode("");

	}

	interface ConstantGroup20 {

		static final String item2 = StringDecoder.decode("");
		static final String item3 = StringDecoder.decode("");
		static final String item1 = StringDecoder.decode("");

	}

	interface ConstantGroup21 {

		static final int item1 = 1;
		static final int item2 = 2;
		static final int item3 = 3;
		static final int item4 = 4;

	}

	/**
	 * item1 is 0, the only zero in this file, so an int field left at its default value reads as
	 * item1.
	 */
	interface ConstantGroup22 {

		public static final int item1 = 0;
		public static final int item2 = 1;

	}

	/**
	 * item2 is 3 and item6 is 8, so this group has no 2 or 7.
	 */
	interface ConstantGroup23 {

		public static final int item3 = 4;
		public static final int item6 = 8;
		public static final int item5 = 6;
		public static final int item4 = 5;
		public static final int item1 = 1;
		public static final int item2 = 3;

	}

	interface ConstantGroup24 {

		static final int item1 = 1;

	}

	interface ConstantGroup25 {

		static final int item1 = 1;

	}

	interface ConstantGroup26 {

		public static final int item3 = 3;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;

	}

	interface ConstantGroup27 {

		public static final int item3 = 3;
		public static final int item6 = 6;
		public static final int item5 = 5;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;
		public static final int item7 = 7;

	}

	interface ConstantGroup28 {

		public static final int item3 = 3;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;

	}

	interface ConstantGroup29 {

		public static final int item3 = 3;
		public static final int item6 = 6;
		public static final int item5 = 5;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;

	}

	interface ConstantGroup30 {

		public static final int item3 = 3;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;

	}

	/**
	 * Twelve fields cover 1 to 13 with only 8 missing: item8 is 10, item10 is 12 and item12 is 13.
	 */
	interface ConstantGroup31 {

		public static final int item3 = 3;
		public static final int item6 = 6;
		public static final int item5 = 5;
		public static final int item4 = 4;
		public static final int item9 = 9;
		public static final int item10 = 12;
		public static final int item1 = 1;
		public static final int item2 = 2;
		public static final int item7 = 7;
		public static final int item12 = 13;
		public static final int item11 = 11;
		public static final int item8 = 10;

	}

	interface ConstantGroup32 {

		static final int item1 = 1;
		static final int item2 = 2;
		static final int item3 = 3;

	}

	/**
	 * item6 and item7 hold each other's numbers, item6 = 7 and item7 = 6.
	 */
	interface ConstantGroup33 {

		public static final int item3 = 3;
		public static final int item6 = 7;
		public static final int item5 = 5;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item7 = 6;
		public static final int item2 = 2;

	}

	interface ConstantGroup34 {

		public static final int item3 = 3;
		public static final int item6 = 6;
		public static final int item5 = 5;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;

	}

	interface ConstantGroup35 {

		public static final int item3 = 3;
		public static final int item6 = 6;
		public static final int item5 = 5;
		public static final int item2 = 2;
		public static final int item1 = 1;
		public static final int item4 = 4;

	}

	interface ConstantGroup36 {

		public static final int item3 = 3;
		public static final int item6 = 6;
		public static final int item5 = 5;
		public static final int item2 = 2;
		public static final int item1 = 1;
		public static final int item4 = 4;

	}

	interface ConstantGroup37 {

		public static final int item3 = 3;
		public static final int item2 = 2;
		public static final int item1 = 1;

	}

	interface ConstantGroup38 {

		static final int item1 = 1;
		static final int item2 = 2;

	}

	interface ConstantGroup39 {

		public static final int item3 = 3;
		public static final int item4 = 4;
		public static final int item1 = 1;
		public static final int item2 = 2;
		public static final int item5 = 5;

	}

	/**
	 * Deprecated fields here keep their values beside newer ones, and suffixes and values drift
	 * apart: item9 is 7, item11 is 9 and item12 is 11.
	 */
	interface ConstantGroup40 {

		static final int item1 = 1;
		static final int item2 = 2;
		@Deprecated
		static final int item3 = 3;
		static final int item4 = 4;
		@Deprecated
		static final int item5 = 5;
		/**
		 * item6 repeats the 5 of deprecated item5, so the two cannot both be case labels in one
		 * switch, and a stored 5 matches either.
		 */
		static final int item6 = 5;
		static final int item7 = 6;
		static final int item8 = 8;
		@Deprecated
		static final int item9 = 7;
		static final int item10 = 10;
		static final int item11 = 9;
		static final int item12 = 11;

	}

	/**
	 * Values start at 2, so no field holds 1. Deprecated item3 holds 9, and the largest value, 18,
	 * belongs to item15; 16 and 17 are unused.
	 */
	interface ConstantGroup41 {

		static final int item1 = 2;
		static final int item2 = 3;
		@Deprecated
		static final int item3 = 9;
		static final int item4 = 4;
		static final int item5 = 5;
		static final int item6 = 6;
		@Deprecated
		static final int item7 = 7;
		static final int item8 = 10;
		static final int item9 = 8;
		static final int item10 = 12;
		static final int item11 = 11;
		static final int item12 = 13;
		static final int item13 = 15;
		static final int item14 = 14;
		static final int item15 = 18;

	}

	/**
	 * Nineteen fields spread over 1 to 29 with gaps; no field holds 3, 9, 10, 11, 13, 14, 18, 19,
	 * 24 or 28, and item7 = 22 is far above its neighbours.
	 */
	interface ConstantGroup42 {

		public static final int item3 = 4;
		public static final int item4 = 5;
		public static final int item5 = 6;
		public static final int item6 = 7;
		public static final int item1 = 1;
		public static final int item2 = 2;
		public static final int item7 = 22;
		public static final int item8 = 12;
		public static final int item9 = 8;
		public static final int item10 = 16;
		public static final int item11 = 15;
		public static final int item12 = 17;
		public static final int item13 = 21;
		public static final int item14 = 20;
		public static final int item15 = 23;
		public static final int item16 = 27;
		public static final int item17 = 26;
		public static final int item18 = 25;
		public static final int item19 = 29;

	}

	/**
	 * Values start at 3. item6 = 22 and item12 = 23 sit apart from the run of 3 to 13 held by the
	 * rest.
	 */
	interface ConstantGroup43 {

		static final int item1 = 3;
		static final int item2 = 5;
		static final int item3 = 6;
		static final int item4 = 7;
		static final int item5 = 8;
		static final int item6 = 22;
		static final int item7 = 9;
		static final int item8 = 11;
		static final int item9 = 10;
		static final int item10 = 13;
		static final int item11 = 12;
		static final int item12 = 23;

	}

	/**
	 * The first read of any field here runs all twenty-seven decode calls in declaration order,
	 * with item9 before item8. Deprecated item3 still decodes each time the group initializes.
	 */
	interface ConstantGroup44 {

		static final String item1 = StringDecoder.decode("");
		static final String item2 = StringDecoder.decode("");
		@Deprecated
		static final String item3 = StringDecoder.decode("");
		static final String item4 = StringDecoder.decode("");
		static final String item5 = StringDecoder.decode("");
		static final String item6 = StringDecoder.decode("");
		static final String item7 = StringDecoder.decode("");
		static final String item9 = StringDecoder.decode("");
		static final String item8 = StringDecoder.decode("");
		static final String item10 = StringDecoder.decode("");
		static final String item11 = StringDecoder.decode("");
		static final String item12 = StringDecoder.decode("");
		static final String item13 = StringDecoder.decode("");
		static final String item14 = StringDecoder.decode("");
		static final String item15 = StringDecoder.decode("");
		static final String item16 = StringDecoder.decode("");
		static final String item17 = StringDecoder.decode("");
		static final String item18 = StringDecoder.decode("");
		static final String item19 = StringDecoder.decode("");
		static final String item20 = StringDecoder.decode("");
		static final String item21 = StringDecoder.decode("");
		static final String item22 = StringDecoder.decode("");
		static final String item23 = StringDecoder.decode("");
		static final String item24 = StringDecoder.decode("");
		static final String item25 = StringDecoder.decode("");
		static final String item26 = StringDecoder.decode("");
		static final String item27 = StringDecoder.decode("");

	}

	/**
	 * item2 is decoded before item1 because of the declaration order.
	 */
	interface ConstantGroup45 {

		static final String item2 = StringDecoder.decode("");
		static final String item1 = StringDecoder.decode("");

	}

	/**
	 * Same two-field shape as the group above, also decoding item2 before item1.
	 */
	interface ConstantGroup46 {

		static final String item2 = StringDecoder.decode("");
		static final String item1 = StringDecoder.decode("");

	}

	/**
	 * The eighteen decode calls run top to bottom as declared, starting with item2 and item6, and
	 * all of them run on the first read of any one field.
	 */
	interface ConstantGroup47 {

		static final String item2 = StringDecoder.decode("");
		static final String item6 = StringDecoder.decode("");
		static final String item3 = StringDecoder.decode("");
		static final String item4 = StringDecoder.decode("");
		static final String item5 = StringDecoder.decode("");
		static final String item1 = StringDecoder.decode("");
		static final String item7 = StringDecoder.decode("");
		static final String item9 = StringDecoder.decode("");
		static final String item8 = StringDecoder.decode("");
		static final String item11 = StringDecoder.decode("");
		static final String item10 = StringDecoder.decode("");
		static final String item13 = StringDecoder.decode("");
		static final String item12 = StringDecoder.decode("");
		static final String item14 = StringDecoder.decode("");
		static final String item15 = StringDecoder.decode("");
		static final String item16 = StringDecoder.decode("");
		static final String item17 = StringDecoder.decode("");
		static final String item18 = StringDecoder.decode("");

	}

}
