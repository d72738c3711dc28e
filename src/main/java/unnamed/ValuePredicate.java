package unnamed;

public interface ValuePredicate<P, R> extends Function1<P, R> {
    boolean test(P obj);
}
