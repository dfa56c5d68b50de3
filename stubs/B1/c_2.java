// Stand-in for WorkManager's ConstraintsState.
package B1;

public abstract class c_2 {
}
