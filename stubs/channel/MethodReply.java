// Stand-in for the reply object a Flutter MethodChannel hands to its handler; it is always a ChannelResult.
package channel;

public interface MethodReply {
}
