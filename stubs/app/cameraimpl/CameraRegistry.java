// Stand-in for CameraX's CameraRepository (I.O_2).
package app.cameraimpl;

import app.futures.ResultCompleter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CameraRegistry {
    public final Object lock = new Object();
    public final Map<String, I.H_2> cameras = new LinkedHashMap<>();
    public final Set<I.H_2> releasingCameras = new HashSet<>();
    public l0.k_2 deinitFuture;
    public ResultCompleter deinitCompleter;
}
