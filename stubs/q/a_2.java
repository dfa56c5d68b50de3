// Stand-in for androidx.arch.core.util.Function.
package q;

public interface a_2 {
    Object apply_2(Object input);
}
