// Stand-in for androidx's MediatorLiveData.Source: forwards a's values to observer b.
package androidx.lifecycle;

public final class B_2 implements D_2 {
    public final C_2 a;
    public final D_2 b;

    public B_2(C_2 a, D_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void a(Object value) {
        // Every value is passed on here; MediatorLiveData's Source skips a version it has already
        // forwarded.
        this.b.a(value);
    }
}
