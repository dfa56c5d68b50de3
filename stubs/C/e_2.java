// Stand-in for a CameraX value (a surface result) that DispatchRunnable kind 0 hands to a consumer.
package C;

public final class e_2 {
}
