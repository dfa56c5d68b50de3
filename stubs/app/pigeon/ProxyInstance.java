// Stand-in for a platform object created through a pigeon ProxyApi.
package app.pigeon;

public final class ProxyInstance {
    public final ProxyApiBinding api;

    public ProxyInstance(ProxyApiBinding api) {
        this.api = api;
    }
}
