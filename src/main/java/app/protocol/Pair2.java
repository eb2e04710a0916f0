/*
 * Mutable pair. equals compares both fields with null-aware equality, and hashCode XORs the
 * fields' hashes with null counted as 0, so equal pairs hash alike.
 */
package app.protocol;

public class Pair2<F, S>
{
    public F first;
    public S second;

    private static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 p = (Pair2) o;
        return equal(p.first, first) && equal(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR is symmetric, so (a, b) and (b, a) get the same hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString()
    {
        return "Pair{" +
                (first) + " " +
                (second) + "}";
    }

}
