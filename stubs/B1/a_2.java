// Stand-in for WorkManager's ConstraintsMet (singleton a).
package B1;

public final class a_2 extends c_2 {
    public static final a_2 a = new a_2();
}
