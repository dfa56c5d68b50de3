// Stand-in for a CameraX camera-state observer.
package I;

public interface I_2 extends androidx.lifecycle.D_2 {
}
