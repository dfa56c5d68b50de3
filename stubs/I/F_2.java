// Stand-in for CameraX's CameraInfoInternal: d() = lens facing, s() = camera state LiveData;
// supported = the features it can run together.
package I;

import java.util.HashSet;
import java.util.Set;

public final class F_2 {
    public final int lensFacing;
    public final androidx.lifecycle.C_2 state = new androidx.lifecycle.C_2();
    public final Set<D.a_2> supported = new HashSet<>();

    public F_2(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public int d() {
        return this.lensFacing;
    }

    public androidx.lifecycle.C_2 s() {
        return this.state;
    }
}
