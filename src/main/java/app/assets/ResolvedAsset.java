/*
 * Immutable pair that resolveAsset builds from the joined asset path and the opened stream's
 * available() count.
 */
package app.assets;

// An asset found in the app's Flutter asset bundle: its path (source) and its length in bytes (details).
public final class ResolvedAsset {
    public final String source;

    public final Long details;

    public ResolvedAsset(String source, Long details) {
        this.source = source;
        this.details = details;
    }
}
