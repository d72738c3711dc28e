/*
 * Builds a lexicographic comparison through chained compare calls, where the first unequal pair
 * decides the outcome. start() returns the shared ACTIVE instance. Each compare call on ACTIVE
 * runs a primitive, Comparable or Comparator comparison, and classify turns its sign into LESS,
 * GREATER or ACTIVE again when the pair is equal. LESS and GREATER are IntResult instances that
 * ignore every later comparison and return themselves. result() then yields -1 or 1 from them, or
 * 0 from ACTIVE. The private constructor keeps subclasses to the nested ones.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import java.util.Comparator;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public abstract class ComparisonChain
{
  public abstract int result();
  
  public abstract ComparisonChain compareFalseFirst(boolean left, boolean right);
  
  public abstract ComparisonChain compareInt(int left, int right);
  
  public abstract ComparisonChain compareFloat(float left, float right);
  
  public abstract ComparisonChain compareDouble(double left, double right);
  
  public abstract ComparisonChain compareTrueFirst(boolean left, boolean right);
  
  public abstract <T>ComparisonChain compareWith(@ParametricNullness T left, @ParametricNullness T right, Comparator<T> c);
  
  public abstract ComparisonChain compareLong(long left, long right);
  
  public abstract ComparisonChain compareComparable(Comparable<?> left, Comparable<?> right);
  
  
  /**
   * Decided state for "left is greater"; its result() is 1.
   */
  private static final ComparisonChain GREATER = new IntResult(1);
  
  /**
   * Undecided state that is still comparing; it holds no fields, so one instance serves every
   * chain.
   */
  private static final ComparisonChain ACTIVE = new ComparisonChain()
  {
    
    public ComparisonChain compareFalseFirst(boolean a, boolean b)
    {
      return classify(Booleans.compare(a, b));
    }
    public ComparisonChain compareTrueFirst(boolean a, boolean b) {
      // Arguments are swapped so true sorts first: compareTrueFirst(true, false) runs
      // Booleans.compare(false, true), which is negative, giving LESS.
      return classify(Booleans.compare(b, a));
    }
    public ComparisonChain compareInt(int a, int b) {
      return classify(Ints.compare(a, b));
    }
    public ComparisonChain compareLong(long a, long b) {
      return classify(Longs.compare(a, b));
    }
    
    public ComparisonChain compareFloat(float a, float b) {
      // Float.compare orders NaN above all values and -0.0 below 0.0, unlike the < operator.
      return classify(Float.compare(a, b));
    }
    
    public ComparisonChain compareDouble(double a, double b) {
      return classify(Double.compare(a, b));
    }

    public <T>ComparisonChain compareWith(@ParametricNullness T a, @ParametricNullness T b, Comparator<T> comparator) {
        return classify(comparator.compare(a, b));
    }

    public ComparisonChain compareComparable(Comparable<?> a, Comparable<?> b) {
        // Raw cast that lets any two Comparables be compared; mismatched types can throw
        // ClassCastException from compareTo.
        return classify(((Comparable) a).compareTo(b));
    }

    // Maps only the sign: classify(-5) returns LESS, whose result() is -1, and classify(0) returns
    // ACTIVE so the chain keeps comparing.
    public ComparisonChain classify(int result) {
        return ((result < 0) ? ComparisonChain.less() :
                ((result > 0) ? ComparisonChain.greater() : ComparisonChain.equal()));
    }

    public int result() {
        // Zero means every pair compared so far was equal.
        return 0;
    }
  };

  private static final ComparisonChain LESS = new IntResult(-1);

  private ComparisonChain() {}

  @Deprecated
  public final ComparisonChain compareBoxedTrueFirst(Boolean left, Boolean right) {
      // Unboxing throws NullPointerException if either Boolean is null.
      return compareTrueFirst(left.booleanValue(), right.booleanValue());
  }
  
  /**
   * Same instance as start(), because an equal result still leaves the chain undecided.
   */
  public static ComparisonChain equal() {
      return ACTIVE;
  }

  public static ComparisonChain greater() {
      return GREATER;
  }
    
  public static ComparisonChain start() {
      return ACTIVE;
  }

  public static ComparisonChain less() {
      return LESS;
  }
    
  /**
   * Terminal state that holds a fixed result; later compare calls do not evaluate their arguments.
   */
  public static final class IntResult
    extends ComparisonChain
  {
    public final int value;
    
    public IntResult(int value) {
        this.value = value;
    }
    
    public ComparisonChain compareFalseFirst(boolean a, boolean b)
    {
      return this;
    }
    public ComparisonChain compareTrueFirst(boolean a, boolean b) {
        return this;
    }
    public ComparisonChain compareInt(int a, int b) {
        return this;
    }
    public ComparisonChain compareLong(long a, long b) {
        return this;
    }

    public ComparisonChain compareFloat(float a, float b) {
        return this;
    }

    public ComparisonChain compareDouble(double a, double b) {
        return this;
    }

    public <T>ComparisonChain compareWith(@ParametricNullness T a, @ParametricNullness T b, Comparator<T> comparator) {
        return this;
    }

    public ComparisonChain compareComparable(Comparable<?> a, Comparable<?> b) {
      return this;
    }

    public int result() {
        return this.value;
    }
  }
}
