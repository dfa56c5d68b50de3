// Stand-in for CameraX's ResolvedFeatureGroup: a = its features.
package E;

import java.util.Set;

public final class c_2 {
    public final Set<D.a_2> a;

    public c_2(Set<D.a_2> a) {
        this.a = a;
    }
}
