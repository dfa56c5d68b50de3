// Stand-in for CameraX's EncoderProfilesProxy.
package I;

public interface i0_2 {
}
