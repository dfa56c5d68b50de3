// Stand-in for CameraX's DeferrableSurface: e = termination future, c = closed, b = use count;
// n counts live (total) surfaces and m used ones.
package I;

import java.util.concurrent.atomic.AtomicInteger;

public final class e0_2 {
    public static final AtomicInteger n = new AtomicInteger(), m = new AtomicInteger();
    public final Object a_3 = new Object();
    public final l0.k_2 e = new l0.k_2();
    public Boolean c = false;
    public int b;

    // printGlobalDebugCounts
    public void e(String message, int total, int used) {
        a.b_2.p("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
