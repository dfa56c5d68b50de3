// Stand-in for the Firebase encoders library's ValueEncoder (context: a ValueContext).
package encoders;

public interface PrimitiveEncoder extends BaseEncoder {
}
