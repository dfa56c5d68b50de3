// Stand-in for the pigeon instance manager's removeStrongReference lambda, which captures the identifier.
package app.refs;

public final class StrongReferenceRemoval {
    public final long identifier;

    public StrongReferenceRemoval(long identifier) {
        this.identifier = identifier;
    }
}
