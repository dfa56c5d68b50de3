// Stand-in for WorkManager's ConstraintTracker: e = the tracked state.
package D1;

public final class f_2 {
    public Object e;
}
