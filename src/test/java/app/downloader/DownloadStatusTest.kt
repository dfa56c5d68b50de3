/*
 * Robolectric tests for TaskHandler.runTask and its static helpers. They check what the helpers
 * push into the channels and collections reached through E1_2, e0_2 and V2_2, and what they store
 * in SharedPreferences. reset clears that shared state before every test, so items left by one
 * test cannot show up in another's assertions. runTask suspends, so each test that calls it runs
 * inside runBlocking. The later tests cover DispatchRunnable kinds 23, 25 and 26 and the
 * TaskHandler constructor that takes an engine.
 */
package app.downloader

import L1.*
import android.app.NotificationManager
import android.content.Context
import app.dispatch.DispatchRunnable
import channel.ChannelResult
import channel.MethodCallHandler
import io.flutter.view.FlutterCallbackInformation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadStatusTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("dl", 0)
    private val taskHandler = TaskHandler(0)

    /**
     * Collects every element already buffered, without suspending. tryReceive fails once the
     * channel is empty, which ends the loop and returns what was gathered.
     */
    private fun <T> drain(channel: Channel<T>): List<T> {
        val received = ArrayList<T>()
        while (true) {
            val next = channel.tryReceive()
            if (!next.isSuccess) return received
            received.add(next.getOrThrow())
        }
    }

    /**
     * Turns each drained element into a pair of its b and c fields. The assertions match these
     * pairs as an update name with its argument list.
     */
    private fun updates() = drain(E1_2.d).map { it.b to it.c }
    /**
     * A NotificationConfig is built only when a notification text is given. Otherwise the task
     * gets null.
     */
    private fun task(id: String, updates: K2_2 = K2_2.statusAndProgress, retries: Int = 0, notification: String? = null) =
        Q1(id, updates, retries, notification?.let { Q1.NotificationConfig(it) })

    /**
     * Fixes the content type at text/plain and the charset at utf-8, which is why the complete
     * statusUpdate ends with those two values.
     */
    private suspend fun run(
        task: Q1,
        status: A2_2,
        exception: S1_2? = null,
        body: String? = null,
        headers: Map<String?, String?>? = null,
        code: Int? = null,
    ) = taskHandler.runTask(task, status, prefs, exception, body, headers, code, "text/plain", "utf-8", context)

    @Before
    fun reset() {
        listOf(e0_2.w, e0_2.D, e0_2.x).forEach { it.clear() }
        e0_2.B.clear()
        e0_2.z.clear()
        drain(E1_2.d)
        drain(E1_2.b)
        drain(V2_2.c)
    }

    @Test
    fun completeSendsUpdateAndCleansUp() = runBlocking {
        val t = task("t1", notification = "Done")
        prefs.edit().putString("com.bbflight.background_downloader.taskMap.v2",
            """{"t1":{"taskId":"t1","updates":"status"},"t2":{"taskId":"t2","updates":"status"}}""").commit()
        val before = System.currentTimeMillis()
        // The null-key header and the null-value header are dropped, and Content-Type is
        // lowercased, leaving only content-type mapped to a.
        run(t, A2_2.complete, body = "ok", code = 200, headers = mapOf("Content-Type" to "a", null to "b", "X-N" to null))
        assertEquals(listOf("progressUpdate" to listOf(1.0, -1L, -1.0, -1000L),
            "statusUpdate" to listOf(2, "ok", mapOf("content-type" to "a"), 200, "text/plain", "utf-8")), updates())
        // Only t1 is removed from the stored task map; t2 stays.
        assertEquals(setOf("t2"), JSONObject(prefs.getString("com.bbflight.background_downloader.taskMap.v2", null)!!).keys().asSequence().toSet())
        assertEquals(listOf("t1"), drain(E1_2.b))
        // E1_2.c must hold a time no earlier than the moment captured before the run.
        assertTrue(E1_2.c >= before)
        // The notification text on t1 leads to exactly one active notification.
        assertEquals(1, context.getSystemService(NotificationManager::class.java)!!.activeNotifications.size)
    }

    @Test
    fun failedRetryAndGeneralException() = runBlocking {
        // With an exception carrying 404 and gone plus body b, the failed statusUpdate holds 4,
        // the class name, the message, the code and the body.
        run(task("f1", K2_2.progress, retries = 2), A2_2.failed, S1_2(E0_2.general, 404, "gone"), "b", code = 404)
        assertEquals(listOf("statusUpdate" to listOf(4, "TaskException", "gone", 404, "b")), updates())
        run(task("f2", K2_2.status), A2_2.failed)
        // With no exception given, the failure is still reported, with an empty message, code -1
        // and a null body.
        assertEquals(listOf("statusUpdate" to listOf(4, "TaskException", "", -1, null)), updates())
    }

    @Test
    fun canceledThrottledPerTask() = runBlocking {
        val t = task("c1")
        run(t, A2_2.canceled)
        assertEquals(listOf(-2.0, -1L, -1.0, -1000L), updates()[0].second)
        // A second cancel of c1 straight away sends no updates at all.
        run(t, A2_2.canceled)
        assertEquals(emptyList<Any>(), updates())
        // Suppression is per task id, so c2 still gets its two updates.
        run(task("c2"), A2_2.canceled)
        assertEquals(2, updates().size)
        // Moving c1's entry in e0_2.x back by 3000 ms lets the next cancel send both updates
        // again.
        e0_2.x["c1"] = System.currentTimeMillis() - 3000
        run(t, A2_2.canceled)
        assertEquals(listOf("progressUpdate", "statusUpdate"), updates().map { it.first })
    }

    @Test
    fun canceledSetOverridesStatus() = runBlocking {
        // Because the id is in e0_2.z, the running status is reported as 5 in the single update
        // that follows.
        e0_2.z.add("z1")
        run(task("z1", K2_2.status), A2_2.running)
        assertEquals(5, (updates().single().second as List<*>)[0])
    }

    @Test
    fun runningSetHandsOverStoredData() = runBlocking {
        val (t1, t2) = task("r1") to task("r2")
        val resumeData = K1_2(t1, "/tmp/part", 10, "tag")
        e0_2.B.addAll(listOf(t1, t2))
        e0_2.D["r1"] = "{}"
        e0_2.w["r1"] = resumeData
        // For tasks listed in e0_2.B, a paused run sends one item to V2_2.c. That item carries the
        // context, the task, its e0_2.D entry and its e0_2.w data, and nothing goes to E1_2.d.
        run(t1, A2_2.paused)
        val item = drain(V2_2.c).single()!!
        assertTrue(item.b === t1 && item.c == "{}" && item.d === resumeData && item.a === context)
        run(t2, A2_2.failed)
        val items = drain(V2_2.c)
        // r2 has no stored entries. Its item is followed by a null element in V2_2.c.
        assertTrue(items.size == 2 && items[0]!!.b === t2 && items[1] == null)
        assertEquals(emptyList<Any>(), updates())
    }

    @Test
    fun progressOnlyWhenAsked() = runBlocking {
        // A task whose updates are status only gets no progress update. The progress task gets the
        // four values back exactly as passed.
        TaskHandler.sendProgress(task("p1", K2_2.status), 0.5, prefs, 100, 2.0, 50)
        assertEquals(emptyList<Any>(), updates())
        TaskHandler.sendProgress(task("p2", K2_2.progress), 0.5, prefs, 100, 2.0, 50)
        assertEquals(listOf("progressUpdate" to listOf(0.5, 100L, 2.0, 50L)), updates())
    }

    @Test
    fun storeMapEntryAndResumeData() = runBlocking {
        TaskHandler.storeMapEntry("k", "a", "1", prefs)
        TaskHandler.storeMapEntry("k", "b", "2", prefs)
        // Each key inside the JSON object stored under k is overwritten in place: a becomes 3
        // while b keeps 2.
        TaskHandler.storeMapEntry("k", "a", "3", prefs)
        assertEquals("""{"a":"3","b":"2"}""", prefs.getString("k", null))
        val resumeData = K1_2(task("s1"), "/tmp/part", 10, "tag")
        // storeResumeData keeps the same object in e0_2.w under the task id and also sends its
        // three fields as a resumeData update.
        TaskHandler.storeResumeData(resumeData, prefs)
        assertSame(resumeData, e0_2.w["s1"])
        assertEquals(listOf("resumeData" to listOf("/tmp/part", 10L, "tag")), updates())
    }

    /**
     * Runs kind 23 with a fresh deferred and returns the value it was completed with. getCompleted
     * throws if run left the deferred incomplete.
     */
    private fun callbackChannel() = CompletableDeferred<Any?>().also { DispatchRunnable(23, context, it).run() }.getCompleted()

    @Test
    fun callbackChannelNeedsStoredHandle() {
        assertNull(callbackChannel())
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putLong("com.bbflight.background_downloader.callbackDispatcherRawHandle", 7L).commit()
        // Storing the raw handle in the default preferences file is not enough.
        // FlutterCallbackInformation must also know handle 7 before a channel is returned.
        assertNull(callbackChannel())
        FlutterCallbackInformation.register(7L, FlutterCallbackInformation("dispatch", "", "main.dart"))
        val channel = callbackChannel() as J3.p_2
        assertEquals("com.bbflight.background_downloader.callbacks", channel.name)
        // The returned channel must be the very object held in q0_2.b.
        assertSame(channel, q0_2.b)
        assertNotNull(channel.messenger.callback)
    }

    @Test
    fun deliverErrorsAndDeferredComponents() {
        val got = ArrayList<Any?>()
        val reply = object : ChannelResult {
            override fun success(value: Any?) { got.add(value) }
            override fun error(code: String?, message: String?, details: Any?) {}
            override fun notImplemented() {}
        }
        // Kind 25 passes v to the reply's success method.
        DispatchRunnable(25, M1.a_2(reply), "v").run()
        val engine = A3.b_2()
        engine.dartHandlers["errors"] = MethodCallHandler { call, _ -> got.add(call.arguments) }
        val errorHandler = M1.k_2()
        // While errorHandler.l is unset, kind 26 delivers nothing. Once it is set, the JSON
        // arrives at the errors handler as its string form.
        DispatchRunnable(26, errorHandler, JSONObject().put("e", 0)).run()
        errorHandler.l = J3.p_2(engine, "errors", null, null)
        DispatchRunnable(26, errorHandler, JSONObject().put("e", 1)).run()
        assertEquals(listOf("v", """{"e":1}"""), got)
        val handler = TaskHandler(engine, 13)
        // Constructing the handler registers an A0.o_2 on flutter/deferredcomponent that holds 18
        // and the handler itself.
        val registered = engine.handlers["flutter/deferredcomponent"] as A0.o_2
        assertTrue(registered.a == 18 && registered.b === handler)
    }
}
