/*
 * Models a configuration option as a singleton subclass whose getValue yields an int bit set, with
 * toString giving the runtime subclass's simple name, for example "NoneOption".
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class ConfigOption {

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

    public abstract int getValue();

    public static final class NoneOption extends ConfigOption {

        @NotNull
        public static final NoneOption INSTANCE = new NoneOption();

        private NoneOption() {
            super();
        }

        @Override
        public int getValue() {
            // Always zero, meaning no flag bits set.
            return 0;
        }

    }


    public static final class ComputedOption extends ConfigOption {

        /**
         * Computed once when the class initializes, so later changes in OptionSource are not seen:
         * enabled flags with every mask or disabled bit cleared, e.g. enabled 0b1011, mask 0b0010,
         * disabled 0b1000 gives 0b1011 & ~0b1010 = 0b0001.
         */
        private static final int value = OptionSource.Companion.getEnabledFlags() & ~(OptionSource.Companion.getMaskFlags() | OptionSource.Companion.getDisabledFlags());

        @NotNull
        public static final ComputedOption INSTANCE = new ComputedOption();

        private ComputedOption() {
            super();
        }

        @Override
        public int getValue() {
            return value;
        }

    }
}
