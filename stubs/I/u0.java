// Stand-in for a shrunk androidx observer (kind 1: hands each value to the K.q_2 callback b).
package I;

public final class u0 implements androidx.lifecycle.D_2 {
    public final int a;
    public final K.q_2 b;

    public u0(int a, K.q_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void a(Object value) {
        this.b.a(value);
    }
}
