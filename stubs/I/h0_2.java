// Stand-in for CameraX's EncoderProfilesProvider: p = hasProfile(quality), f = getAll(quality).
package I;

public interface h0_2 {
    boolean p(int quality);

    i0_2 f(int quality);
}
