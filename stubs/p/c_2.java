// Stand-in for androidx's SafeIterableMap.Entry: k key, l value, m next, n previous.
package p;

public final class c_2 {
    public final Object k, l;
    public c_2 m, n;

    public c_2(Object k, Object l) {
        this.k = k;
        this.l = l;
    }
}
