// Stand-in for the identity of a video pipeline's source.
package pipeline;

public final class SourceToken {
}
