// Stand-in for the launch step run on the host's dispatcher.
package launch;

public final class LaunchAction implements Runnable {
    public final LaunchRequest request;
    public final LaunchHost host;

    public LaunchAction(LaunchRequest request, LaunchHost host) {
        this.request = request;
        this.host = host;
    }

    @Override
    public void run() {
        this.host.launched.add(this.request);
    }
}
