// Stand-in for androidx's SafeIterableMap: a linked list from e to l of n entries; a(key) = get.
package p;

public final class f_2 {
    public c_2 e, l;
    public int n;

    public c_2 a(Object key) {
        c_2 entry = this.e;
        while (entry != null && !entry.k.equals(key)) {
            entry = entry.m;
        }
        return entry;
    }
}
