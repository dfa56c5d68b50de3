// Stand-in for Flutter's BasicMessageChannel.MessageHandler.
package app.channel;

public interface ChannelHandler {
    void dispatchCall(Object message, MessageReply reply);
}
