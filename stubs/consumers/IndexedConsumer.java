// Stand-in for the camera library's merged Consumer lambdas; the kind picks the body.
package consumers;

import dual.DualSurfaceProcessor;
import effects.SurfaceProcessor;
import functions.ValueConsumer;

public final class IndexedConsumer implements ValueConsumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public IndexedConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // 1, 2: an output's close event drops it from the (dual) processor and its renderer.
    // Other kinds hand the value on to the ValueConsumer in first.
    @Override
    public void accept(Object value) {
        if (this.kind == 1) {
            SurfaceProcessor p = (SurfaceProcessor) this.first;
            p.renderer.surfaces.remove(p.outputSurfaces.remove(this.second));
        } else if (this.kind == 2) {
            DualSurfaceProcessor d = (DualSurfaceProcessor) this.first;
            d.renderer.surfaces.remove(d.outputSurfaces.remove(this.second));
        } else {
            ((ValueConsumer) this.first).accept(value);
        }
    }
}
