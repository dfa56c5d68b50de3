// Stand-in for CameraX's TakePictureManager: o = the requests not completed yet.
package H;

import java.util.ArrayList;
import java.util.Collection;

public final class s {
    public final Collection<q_2> o = new ArrayList<>();
}
