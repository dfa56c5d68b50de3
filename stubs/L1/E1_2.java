// Stand-in for background_downloader's update channels: d = updates to post to Dart, b = ids of finished tasks, c = time of the last finish.
package L1;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class E1_2 {
    public static final Channel<f0_2> d = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);

    public static final Channel<String> b = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);

    public static long c;
}
