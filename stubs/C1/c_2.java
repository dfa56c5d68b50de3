// Stand-in for WorkManager's ConstraintController: e = isConstrained(value), d = the stop reason.
package C1;

public interface c_2 {
    boolean e(Object value);

    int d();
}
