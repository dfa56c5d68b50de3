// Stand-in for background_downloader's update item and the callbacks that keep an undelivered update for Dart to fetch later.
package L1

import android.content.SharedPreferences
import app.downloader.TaskHandler
import java.io.Serializable
import java.util.concurrent.Future
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// An update to post to Dart: task, method, arguments, and d to run when it cannot be delivered.
class f0_2(@JvmField val a: Q1, @JvmField val b: String, @JvmField val c: Serializable, @JvmField val d: suspend () -> Unit)

private fun store(map: String, task: Q1, json: JSONObject, preferences: SharedPreferences) =
    TaskHandler.storeMapEntry("com.bbflight.background_downloader.$map.v2", task.a_3, json.put("task", Q1.serializer().toJson(task)).toString(), preferences)

fun e2_2(task: Q1, progress: Double, totalSize: Long, preferences: SharedPreferences, c: Continuation<*>?): suspend () -> Unit = {
    store("progressUpdateMap", task, JSONObject().put("progress", progress).put("expectedFileSize", totalSize), preferences)
}

fun f2_2(resumeData: K1_2, preferences: SharedPreferences, c: Continuation<*>?): suspend () -> Unit = {
    store("resumeDataMap", resumeData.a, JSONObject().put("data", resumeData.b).put("requiredStartByte", resumeData.c).put("eTag", resumeData.d), preferences)
}

fun h2_2(task: Q1, update: D2_2, preferences: SharedPreferences, c: Continuation<*>?): suspend () -> Unit = {
    val e = update.c?.let { JSONObject().put("type", it.a.e).put("httpResponseCode", it.b).put("description", it.c) }
    store("statusUpdateMap", task, JSONObject().put("taskStatus", update.b.ordinal).put("exception", e).put("responseBody", update.d)
        .put("responseHeaders", update.f?.let { JSONObject(it) }).put("responseStatusCode", update.e as Any?).put("mimeType", update.g).put("charSet", update.h), preferences)
}

// Waits (on the IO dispatcher) for the cancel operation and returns its result.
fun i2_2(operation: Future<*>, c: Continuation<*>?): suspend CoroutineScope.() -> Any? = { operation.get() }
