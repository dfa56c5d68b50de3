// Stand-in for WorkManager's ConstraintsNotMet: a = the stop reason.
package B1;

public final class b_2 extends c_2 {
    public final int a;

    public b_2(int a) {
        this.a = a;
    }
}
