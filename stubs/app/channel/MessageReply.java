// Stand-in for Flutter's BasicMessageChannel.Reply.
package app.channel;

public interface MessageReply {
    void onMessage(Object message);
}
