/*
 * Robolectric tests that drive ChannelDispatcher with different numeric kinds and targets, then
 * check what each reply path leaves behind: failures passed to a callback, ShadowLog messages
 * under specific tags, or values handed to a MessageReply. The failures list is filled only by
 * callback, so the checks in each test see only the failures from that test's own dispatches. Log
 * checks read ShadowLog by tag, so they depend on the exact tag the dispatched code logs under.
 */
package app.dispatch

import android.hardware.camera2.CaptureRequest
import android.util.*
import app.channel.MessageReply
import app.input.KeyEventCallback
import app.keys.KeyEventReply
import app.outcome.Outcomes
import app.pigeon.*
import app.refs.StrongReferenceRemoval
import app.serial.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import runtime.Outcome

@RunWith(RobolectricTestRunner::class)
class PigeonRepliesTest {
    private val failures = ArrayList<PigeonFailure>()
    /**
     * Every value given to callback must be an Outcome that holds a failure. exceptionOf pulls the
     * failure out, and the cast requires it to be a PigeonFailure, so any other exception type
     * fails the test here.
     */
    private val callback: (Any?) -> Unit = { failures.add(Outcome.exceptionOf((it as Outcome).value) as PigeonFailure) }

    /**
     * Returns only the message text of entries logged under one tag, in the order they were
     * logged.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun keyEventReplyReportsHandled() {
        val got = ArrayList<Boolean>()
        val dispatcher = ChannelDispatcher(5, KeyEventReply(KeyEventCallback { got.add(it) }))
        // Three replies are sent in order: handled true, a null reply, and an object without the
        // handled key. The expected list shows that only an explicit true counts as handled.
        listOf(JSONObject("{\"handled\":true}"), null, JSONObject("{}")).forEach(dispatcher::onMessage)
        assertEquals(listOf(true, false, false), got)
    }

    @Test
    fun newInstanceAndRemovalReplies() {
        ChannelDispatcher(13, CallbackHolder(callback)).onMessage(listOf("c", "m", "d"))
        ChannelDispatcher(13, CallbackHolder(callback)).onMessage(listOf(null))
        // A StateErrorLogger given the plain value 42 adds no failure: the list below holds
        // exactly two failures of three entries each.
        ChannelDispatcher(23, StateErrorLogger(1, callback)).onMessage(42)
        // The first failure carries c, m and d unchanged. A reply that is a list holding only null
        // becomes a channel-error with the connection message and empty details.
        assertEquals(listOf("c", "m", "d", "channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraSize.pigeon_newInstance'.", ""),
            failures.flatMap { listOf(it.code, it.message, it.details) })
        assertEquals(listOf("m"), logs("Camera2CameraControl"))

        val removal = ChannelDispatcher(9, StrongReferenceRemoval(3))
        // Three replies are sent here, but the count below is 2, so exactly one of these inputs
        // does not log the removal message for identifier 3.
        listOf(listOf("c", "m", null), listOf<Any?>(), "x").forEach(removal::onMessage)
        assertEquals(2, logs("PigeonProxyApiRegistrar").count { it == "Failed to remove Dart strong reference with identifier: 3" })
    }

    @Test
    fun registrationsReplyNullOrTheFailure() {
        val manager = ProxyApiBinding.InstanceManager()
        val binding = ProxyApiBinding(manager)
        val replies = ArrayList<Any?>()
        val reply = MessageReply { replies.add(it) }
        // The first element of each list is the identifier to register. Kinds 10, 20, 24 and 0
        // register instances under identifiers 1 through 4.
        ChannelDispatcher(10, binding).dispatchCall(listOf(1L), reply)
        ChannelDispatcher(20, binding).dispatchCall(listOf(2L, 7L, 30L), reply)
        ChannelDispatcher(24, binding).dispatchCall(listOf(3L, 4L, 5L), reply)
        ChannelDispatcher(0, binding).dispatchCall(listOf(4L), reply)
        // Each successful registration replies with a one-element list holding null, once for each
        // of the four calls.
        assertEquals(List(4) { listOf(null) }, replies)
        assertTrue(manager.instances[1L] is ProxyInstance)
        // Identifier 2 holds Range(7, 30), built from the two trailing longs. Identifier 3 holds
        // Size(4, 5), and identifier 4 holds CaptureRequest.CONTROL_AE_LOCK.
        assertEquals(listOf(Range(7, 30), Size(4, 5), CaptureRequest.CONTROL_AE_LOCK), (2L..4L).map { manager.instances[it] })

        // A Range whose lower bound 30 is above its upper bound 15 makes the Range constructor
        // throw IllegalArgumentException. That failure becomes the fifth reply.
        ChannelDispatcher(20, binding).dispatchCall(listOf(5L, 30L, 15L), reply)
        val failing = object : ProxyApiBinding.InstanceManager() {
            override fun register(identifier: Long, instance: Any) { throw PigeonFailure("c", "m", "d") }
        }
        ChannelDispatcher(10, ProxyApiBinding(failing)).dispatchCall(listOf(6L), reply)
        // A general exception is reported with its simple class name as the first element.
        assertEquals("IllegalArgumentException", (replies[4] as List<*>)[0])
        // A PigeonFailure thrown by register is reported as its own code, message and details, not
        // by class name.
        assertEquals(listOf("c", "m", "d"), replies[5])
    }

    @Test
    fun stateErrorLoggerFormatsAndReports() {
        // Kind 0 joins the argument 2 with the serial name kotlin.Int.
        assertEquals("2: kotlin.Int", StateErrorLogger(0, ArrayListSerializer(IntSerializer.descriptor)).invoke(2))
        StateErrorLogger(6, callback).invoke(Outcomes.failure(PigeonFailure("a", "m6", null)))
        StateErrorLogger(40, callback).invoke(Outcomes.failure(PigeonFailure("b", "m40", null)))
        // A successful Outcome reaches neither the callback nor either log tag.
        StateErrorLogger(6, callback).invoke(Outcome(Unit))
        assertEquals(listOf("a", "b"), failures.map { it.code })
        // Kinds 6 and 40 both forward the failure to callback, but each logs the message under a
        // different tag.
        assertEquals(listOf("m6"), logs("AspectRatioStrategy"))
        assertEquals(listOf("m40"), logs("CaptureRequestOptions"))
    }
}
