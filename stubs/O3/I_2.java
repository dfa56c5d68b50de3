// Stand-in for a pigeon result callback: a receives the value or the Throwable.
package O3;

public interface I_2 {
    void a(Object result);
}
