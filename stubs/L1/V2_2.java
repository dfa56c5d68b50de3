// Stand-in for background_downloader's re-enqueue channel: c carries tasks to enqueue again, and null once the set is drained.
package L1;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class V2_2 {
    public static final Channel<D0_2> c = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);
}
