// Stand-in for CameraX's SessionConfig: m = preferred features, n = use cases, p = required features.
package C;

import java.util.List;
import java.util.Set;

public final class s0 {
    public final List<D.a_2> m;
    public final List<O0_2> n;
    public final Set<D.a_2> p;

    public s0(List<D.a_2> m, List<O0_2> n, Set<D.a_2> p) {
        this.m = m;
        this.n = n;
        this.p = p;
    }
}
