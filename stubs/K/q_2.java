// Stand-in for a shrunk androidx callback (kind 0: sets b's value).
package K;

public final class q_2 {
    public final int a;
    public final r_2 b;

    public q_2(int a, r_2 b) {
        this.a = a;
        this.b = b;
    }

    public void a(Object value) {
        this.b.setValue(value);
    }
}
