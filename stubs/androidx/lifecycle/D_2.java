// Stand-in for androidx's Observer: a = onChanged.
package androidx.lifecycle;

public interface D_2 {
    void a(Object value);
}
