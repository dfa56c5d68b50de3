/*
 * Checks that DispatchTask kinds 2 and 6 on the plugin send SystemChrome.systemUIChange over the
 * helper's "flutter/platform" channel. The same value 4 gives true for kind 2 and false for kind
 * 6.
 */
package app.assets

import A3.b_2
import J3.p_2
import channel.MethodCallHandler
import io.flutter.plugin.platform.c_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import speech.SpeechRecognitionHelper

@RunWith(RobolectricTestRunner::class)
class SystemUiNoticeTest {
    @Test
    fun bit4OfTheVisibilityTellsDartWhetherOverlaysShow() {
        val dart = b_2()
        val sent = ArrayList<Any?>()
        // Records each call as [method, arguments], so the assertion covers both.
        dart.dartHandlers["flutter/platform"] = MethodCallHandler { c, _ -> sent.add(listOf(c.method, c.arguments)) }
        val plugin = c_2()
        // The helper gets a null context and handler, and only its channel is set.
        plugin.b.n = SpeechRecognitionHelper(null, null).apply { channel = p_2(dart, "flutter/platform", null, null) }
        DispatchTask(2, 4, plugin).run()
        DispatchTask(6, 4, plugin).run()
        val m = "SystemChrome.systemUIChange"
        assertEquals(listOf(listOf(m, listOf(true)), listOf(m, listOf(false))), sent)
    }
}
