// Stand-in for a shrunk multi-kind class: kind 2 is the Dart callback (assets, bundle path, callback info).
package A2;

public final class i_2 extends app.loader.FetchTask {
    public final int a;
    public final Object b, c, d;

    public i_2(int a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
