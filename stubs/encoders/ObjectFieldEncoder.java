// Stand-in for the Firebase encoders library's ObjectEncoder (context: an ObjectContext).
package encoders;

public interface ObjectFieldEncoder extends BaseEncoder {
}
