// Stand-in for a CameraX value (a transformation update) that DispatchRunnable kind 3 hands to a consumer.
package C;

public final class u0 {
}
