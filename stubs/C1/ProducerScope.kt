// Stand-in for kotlinx's ProducerScope as the shrunk code calls it: getChannel().trySend_JP2dKIU (the
// mangled SendChannel.trySend, which Java cannot name) sends on the real channel.
package C1

import kotlinx.coroutines.channels.SendChannel

class ProducerScope(private val sink: SendChannel<Any?>) {
    fun getChannel(): ProducerScope = this

    /**
     * Gives a Boolean, not kotlinx's ChannelResult.
     */
    fun trySend_JP2dKIU(element: Any?): Boolean = sink.trySend(element).isSuccess
}
