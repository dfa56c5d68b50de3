// Stand-in for androidx's MediatorLiveData: l = its sources (source -> B_2 link).
package K;

public final class r_2 extends androidx.lifecycle.C_2 {
    public final p.f_2 l = new p.f_2();
}
