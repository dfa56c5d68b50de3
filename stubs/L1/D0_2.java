// Stand-in for background_downloader's EnqueueItem: a task to enqueue again with its notification config and resume data.
package L1;

import android.content.Context;

public final class D0_2 {
    public final Context a;
    public final Q1 b;
    public final String c;
    public final K1_2 d;
    public final Object e;

    // Default-arguments form: mask bit 16 defaults the result e to null.
    public D0_2(Context a, Q1 b, String c, K1_2 d, Object e, int mask) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = (mask & 16) != 0 ? null : e;
    }
}
