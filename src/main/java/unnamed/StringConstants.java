/*
 * Computes named String values at run time by passing literals to StringDecoder.decode, spread
 * over the outer interface and ten nested groups, plus one nested group of int literals. The
 * String initializers are method calls, not compile-time constants, so callers read the fields at
 * run time. The values are produced when the declaring interface is initialized, which the JVM
 * does on the first read of one of its non-constant fields. Each nested interface is initialized
 * on its own, so reading one group runs only that group's decode calls, in declaration order.
 */
package unnamed;

// String constants, each decoded through StringDecoder when its interface is initialized.
public interface StringConstants {
	/**
	 * This is the only field declared directly in the outer interface. Reading it initializes
	 * StringConstants alone, not any nested group, and reading a nested field does not initialize
	 * the outer interface.
	 */
	String STRING_1 = StringDecoder.decode("");
	
	/**
	 * Member interfaces are implicitly public and static, so callers reach these values as
	 * StringConstants.StringGroupOne.STRING_1 or through an import. This group holds four values.
	 */
	interface StringGroupOne {
		/**
		 * Fields declared in an interface are implicitly public, static and final. Each STRING_n
		 * is therefore assigned exactly once, during initialization of its group, and callers
		 * cannot reassign it.
		 */
		String STRING_1 = StringDecoder.decode("");
		String STRING_2 = StringDecoder.decode("");
		String STRING_3 = StringDecoder.decode("");
		String STRING_4 = StringDecoder.decode("");
	}
	
	/**
	 * If StringDecoder.decode throws while a group is being initialized, the JVM wraps the error
	 * in ExceptionInInitializerError and marks the interface erroneous. After that, every later
	 * read of any field in that group fails with NoClassDefFoundError, and the decode calls are
	 * not retried.
	 */
	interface StringGroupTwo {
		/**
		 * The JVM holds a lock during interface initialization. A thread that reads a field here
		 * while another thread is still running this group's initializers waits until all eight
		 * are assigned, so it never sees a partly filled group.
		 */
		String STRING_1 = StringDecoder.decode("");
		String STRING_2 = StringDecoder.decode("");
		String STRING_3 = StringDecoder.decode("");
		String STRING_4 = StringDecoder.decode("");
		String STRING_5 = StringDecoder.decode("");
		String STRING_6 = StringDecoder.decode("");
		String STRING_7 = StringDecoder.decode("");
		String STRING_8 = StringDecoder.decode("");
	}
	
	/**
	 * Field names repeat across groups, for example STRING_1 appears in nearly every one. The
	 * qualifying interface decides which value is read, so static-importing two groups makes an
	 * unqualified STRING_1 ambiguous and a compile error.
	 */
	interface StringGroupThree {
		String STRING_1 = StringDecoder.decode("");
		String STRING_2 = StringDecoder.decode("");
		String STRING_3 = StringDecoder.decode("");
	}
	
	/**
	 * This group holds five values. As with the other groups, the first read of any one of them
	 * runs all five decode calls before the read completes.
	 */
	interface StringGroupFour {
		String STRING_1 = StringDecoder.decode("");
		String STRING_2 = StringDecoder.decode("");
		String STRING_3 = StringDecoder.decode("");
		String STRING_4 = StringDecoder.decode("");
		String STRING_5 = StringDecoder.decode("");
	}

	/**
	 * This group holds four values, initialized independently of StringGroupOne and StringGroupSix
	 * even though those also have four.
	 */
	interface StringGroupFive {
		String STRING_1 = StringDecoder.decode("");
		String STRING_2 = StringDecoder.decode("");
		String STRING_3 = StringDecoder.decode("");
		String STRING_4 = StringDecoder.decode("");
	}
	
	interface StringGroupSix {
		String STRING_1 = StringDecoder.decode("");
		String STRING_2 = StringDecoder.decode("");
		String STRING_3 = StringDecoder.decode("");
		String STRING_4 = StringDecoder.decode("");
	}
	
	/**
	 * Unlike every other group, these are int literals, which are compile-time constants. javac
	 * copies their values into each class that uses them, and reading them does not trigger
	 * initialization of IntGroupOne. Changing a value therefore needs every using class recompiled
	 * to take effect.
	 */
	interface IntGroupOne {
		/**
		 * The declaration order is not numeric, but each name matches its value and no entry
		 * depends on another. Reordering the entries changes nothing, and the values cover 0
		 * through 6 with none repeated.
		 */
		int TWO = 2;
		int FIVE = 5;
		int FOUR = 4;
		int THREE = 3;
		int ZERO = 0;
		int SIX = 6;
		int ONE = 1;
	}
	
	/**
	 * This group holds sixteen values. Reading STRING_16 still runs the decode calls for STRING_1
	 * to STRING_15 first, because initialization runs the field initializers in textual order.
	 */
	interface StringGroupSeven {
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
	}
	
	/**
	 * This is the largest group, with 144 values. The first read of any one of them runs all 144
	 * decode calls in order before that read returns, so the cost of the first access depends on
	 * the size of the group, not on the field being read.
	 */
	interface StringGroupEight {
		/**
		 * The field numbering is positional only. A new entry inserted in the middle changes when
		 * the later decode calls run, but not which value each existing name holds, because each
		 * field keeps its own literal.
		 */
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
		String STRING_54 = StringDecoder.decode("");
		String STRING_55 = StringDecoder.decode("");
		String STRING_56 = StringDecoder.decode("");
		String STRING_57 = StringDecoder.decode("");
		String STRING_58 = StringDecoder.decode("");
		String STRING_59 = StringDecoder.decode("");
		String STRING_60 = StringDecoder.decode("");
		String STRING_61 = StringDecoder.decode("");
		String STRING_62 = StringDecoder.decode("");
		String STRING_63 = StringDecoder.decode("");
		String STRING_64 = StringDecoder.decode("");
		String STRING_65 = StringDecoder.decode("");
		String STRING_66 = StringDecoder.decode("");
		String STRING_67 = StringDecoder.decode("");
		String STRING_68 = StringDecoder.decode("");
		String STRING_69 = StringDecoder.decode("");
		String STRING_70 = StringDecoder.decode("");
		String STRING_71 = StringDecoder.decode("");
		String STRING_72 = StringDecoder.decode("");
		String STRING_73 = StringDecoder.decode("");
		String STRING_74 = StringDecoder.decode("");
		String STRING_75 = StringDecoder.decode("");
		String STRING_76 = StringDecoder.decode("");
		String STRING_77 = StringDecoder.decode("");
		String STRING_78 = StringDecoder.decode("");
		String STRING_79 = StringDecoder.decode("");
		String STRING_80 = StringDecoder.decode("");
		String STRING_81 = StringDecoder.decode("");
		String STRING_82 = StringDecoder.decode("");
		String STRING_83 = StringDecoder.decode("");
		String STRING_84 = StringDecoder.decode("");
		String STRING_85 = StringDecoder.decode("");
		String STRING_86 = StringDecoder.decode("");
		String STRING_87 = StringDecoder.decode("");
		String STRING_88 = StringDecoder.decode("");
		String STRING_89 = StringDecoder.decode("");
		String STRING_90 = StringDecoder.decode("");
		String STRING_91 = StringDecoder.decode("");
		String STRING_92 = StringDecoder.decode("");
		String STRING_93 = StringDecoder.decode("");
		String STRING_94 = StringDecoder.decode("");
		String STRING_95 = StringDecoder.decode("");
		String STRING_96 = StringDecoder.decode("");
		String STRING_97 = StringDecoder.decode("");
		String STRING_98 = StringDecoder.decode("");
		String STRING_99 = StringDecoder.decode("");
		String STRING_100 = StringDecoder.decode("");
		String STRING_101 = StringDecoder.decode("");
		String STRING_102 = StringDecoder.decode("");
		String STRING_103 = StringDecoder.decode("");
		String STRING_104 = StringDecoder.decode("");
		String STRING_105 = StringDecoder.decode("");
		String STRING_106 = StringDecoder.decode("");
		String STRING_107 = StringDecoder.decode("");
		String STRING_108 = StringDecoder.decode("");
		String STRING_109 = StringDecoder.decode("");
		String STRING_110 = StringDecoder.decode("");
		String STRING_111 = StringDecoder.decode("");
		String STRING_112 = StringDecoder.decode("");
		String STRING_113 = StringDecoder.decode("");
		String STRING_114 = StringDecoder.decode("");
		String STRING_115 = StringDecoder.decode("");
		String STRING_116 = StringDecoder.decode("");
		String STRING_117 = StringDecoder.decode("");
		String STRING_118 = StringDecoder.decode("");
		String STRING_119 = StringDecoder.decode("");
		String STRING_120 = StringDecoder.decode("");
		String STRING_121 = StringDecoder.decode("");
		String STRING_122 = StringDecoder.decode("");
		String STRING_123 = StringDecoder.decode("");
		String STRING_124 = StringDecoder.decode("");
		String STRING_125 = StringDecoder.decode("");
		String STRING_126 = StringDecoder.decode("");
		String STRING_127 = StringDecoder.decode("");
		String STRING_128 = StringDecoder.decode("");
		String STRING_129 = StringDecoder.decode("");
		String STRING_130 = StringDecoder.decode("");
		String STRING_131 = StringDecoder.decode("");
		String STRING_132 = StringDecoder.decode("");
		String STRING_133 = StringDecoder.decode("");
		String STRING_134 = StringDecoder.decode("");
		String STRING_135 = StringDecoder.decode("");
		String STRING_136 = StringDecoder.decode("");
		String STRING_137 = StringDecoder.decode("");
		String STRING_138 = StringDecoder.decode("");
		String STRING_139 = StringDecoder.decode("");
		String STRING_140 = StringDecoder.decode("");
		String STRING_141 = StringDecoder.decode("");
		String STRING_142 = StringDecoder.decode("");
		String STRING_143 = StringDecoder.decode("");
		String STRING_144 = StringDecoder.decode("");
	}
	
	/**
	 * This group holds twenty-seven values and is initialized separately from StringGroupEight. A
	 * caller that needs only these values does not pay for the 144 calls there.
	 */
	interface StringGroupNine {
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
	}
	
	/**
	 * This group holds twenty-five values. It is initialized lazily like the others, on the first
	 * read of one of its fields, and a decode failure here leaves the other groups unaffected.
	 */
	interface StringGroupTen {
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
		/**
		 * This is the last initializer of the last group. A field appended after it runs its
		 * decode call after this one, and relative order matters only if decode has side effects
		 * or can fail partway through a group.
		 */
		String STRING_25 = StringDecoder.decode("");
	}
}
