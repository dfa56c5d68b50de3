// Stand-in for a launch request.
package launch;

public final class LaunchRequest {
}
