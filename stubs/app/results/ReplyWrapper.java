// Stand-in for pigeon's wrapResult: a successful reply is the one-element list [result].
package app.results;

import java.util.Collections;
import java.util.List;

public final class ReplyWrapper {
    public static List<Object> wrapResult(Object result) {
        return Collections.singletonList(result);
    }
}
