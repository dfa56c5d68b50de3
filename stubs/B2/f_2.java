// Stand-in for the camera plugin's take-picture callback: e = the File saved to, l = the O3.I_2
// result; R = onError.
package B2;

public final class f_2 {
    public final Object e, l;

    public f_2(Object e, Object l) {
        this.e = e;
        this.l = l;
    }

    public void R(C.j0_2 error) {
        ((O3.I_2) this.l).a(error);
    }
}
