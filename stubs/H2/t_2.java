// Stand-in for Kotlin's NoWhenBranchMatchedException under its shrunk name.
package H2;

public final class t_2 extends RuntimeException {
}
