// Stand-in for a platform object created through a pigeon ProxyApi.
package app.pigeon;

public final class ProxyInstance {
    public ProxyInstance(ProxyApiBinding api) {
    }
}
