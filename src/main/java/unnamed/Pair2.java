/*
 * Immutable pair of two values, built through of(), with equality and hash code taken from both
 * components and null allowed in either.
 */
package unnamed;

public final class Pair2<A, B> {

    private final A first;
    private final B second;

    private Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair2<A, B> of(A first, B second) {
        return new Pair2<A, B>(first, second);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing classes instead of using instanceof makes a Pair2 equal only to another Pair2,
        // never to a subclass or other pair type.
        if (getClass() != obj.getClass()) return false;
        Pair2 other = (Pair2) obj;
        if (first == null) {
            if (other.first != null) return false;
        } else if (!first.equals(other.first)) return false;
        if (second == null) {
            if (other.second != null) return false;
        } else if (!second.equals(other.second)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: first null and a second whose hash is 5 gives 31 * (31 * 1 + 0) + 5 = 966.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
