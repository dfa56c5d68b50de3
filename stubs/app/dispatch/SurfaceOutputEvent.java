// Stand-in for CameraX's SurfaceOutput.Event (close request).
package app.dispatch;

import effects.OutputSurface;

public final class SurfaceOutputEvent {
    public final OutputSurface output;

    public SurfaceOutputEvent(OutputSurface output) {
        this.output = output;
    }
}
