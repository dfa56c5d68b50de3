// Stand-in for a CameraX value that DispatchRunnable kind 4 hands to an x0_2 listener.
package C;

public final class M0_2 {
}
