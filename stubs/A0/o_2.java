// Stand-in for a shrunk multi-role class of the camera and Flutter libraries; kind picks the role.
// Kind 0: the engine's messenger (b is the A3.b_2 DartExecutor). Kind 4: the analysis future's callback
// (b the C.d0 image). Kind 11: the feature-group resolver (b the I.F_2 camera info). Kind 18: a method-call handler.
package A0;

import channel.ChannelResult;
import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodReply;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class o_2 implements MethodCallHandler {
    public final int a;

    public final Object b;

    public o_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodReply result) {
        ((ChannelResult) result).notImplemented();
    }

    // Kind 4: after a successful analysis the analyzer has the image and closes it itself.
    public void onSuccess(Object value) {
    }

    public void onFailure(Throwable error) {
        ((C.d0) this.b).close();
    }

    // Kind 11: takes the preferred features from index on, each if some supported group still holds it.
    public Object l(C.s0 config, List<D.a_2> preferred, int index, Set<D.a_2> selected) {
        if (index == preferred.size()) {
            Set<D.a_2> group = new LinkedHashSet<>(config.p);
            group.addAll(selected);
            return ((I.F_2) this.b).supported.containsAll(group) ? new G.a_2(new E.c_2(group)) : new G.b_2();
        }
        Set<D.a_2> with = new LinkedHashSet<>(selected);
        with.add(preferred.get(index));
        Object result = l(config, preferred, index + 1, with);
        return result instanceof G.a_2 ? result : l(config, preferred, index + 1, selected);
    }

    // Why the feature cannot run with these use cases (a G.d_2), or null when it can.
    public static Object n(D.a_2 feature, List<C.O0_2> useCases) {
        if (feature.b == null) {
            return null;
        }
        for (C.O0_2 useCase : useCases) {
            if (useCase.a == feature.b) {
                return null;
            }
        }
        return new G.d_2(feature.b, feature);
    }
}
