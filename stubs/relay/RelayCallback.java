// Stand-in for the camera library's merged listener lambdas; kind 7 keeps the request's
// transformation info on the processor.
package relay;

import effects.SurfaceProcessor;
import functions.ValueConsumer;

public final class RelayCallback implements ValueConsumer {
    public final int kind;
    public final Object first;
    public final Object second;

    public RelayCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object info) {
        if (this.kind == 7) {
            ((SurfaceProcessor) this.first).transformation = info;
        }
    }
}
