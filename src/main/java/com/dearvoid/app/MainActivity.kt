/*
 * Wires each platform channel that the Dart side calls to its handler when the engine is
 * configured. Device channels get a DeviceMethodCallHandler per id and speech goes to a
 * ChannelDispatcher. VAD and frame calls run on their own single-thread executors, and asset calls
 * launch coroutines on the IO dispatcher. One main-looper Handler is shared by the speech helper,
 * the VAD and the asset manager for the work they post.
 */
package com.dearvoid.app

import android.graphics.ImageFormat
import android.os.Handler
import android.os.Looper
import app.assets.AssetManager2
import app.assets.CopyAssetCoroutine
import app.assets.InstallAssetCoroutine
import app.dispatch.ChannelDispatcher
import app.vad.DeviceMethodCallHandler
import app.vad.DispatchTask
import app.vad.FrameEncodeTask
import app.vad.SileroVad
import app.vad.VadLoadTask
import channel.ChannelResult
import channel.MethodCallHandler
import channels.EventStream
import encoder.FrameEncoder
import io.flutter.embedding.android.FlutterActivity
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import speech.SpeechRecognitionHelper

/** The app's activity: registers the platform channels that the Dart side calls. */
class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(engine: z3.c_2) {
        val messenger = engine.c
        val mainHandler = Handler(Looper.getMainLooper())
        // Every channel below is built the same way from the messenger and a name, and only the
        // handler differs.
        fun channel(name: String, handler: Any) = J3.p_2(messenger, name, J3.w_2.a, null).b(handler)

        // id is the list position, so the order of DEVICE_CHANNELS decides which method set 0..3
        // each name gets.
        DEVICE_CHANNELS.forEachIndexed { id, name -> channel(name, DeviceMethodCallHandler(this, id)) }

        val speech = SpeechRecognitionHelper(this, mainHandler)
        // Kept on the helper so it can send system UI changes, and built directly without a
        // handler passed to it.
        speech.channel = J3.p_2(messenger, "flutter/platform", J3.w_2.a, null)
        channel(SPEECH_CHANNEL, ChannelDispatcher(0, speech))

        // All VAD work runs on one worker, in call order; replies are posted on the VAD's handler.
        val vad = SileroVad(mainHandler)
        val vadWorker = Executors.newSingleThreadExecutor()
        channel(VAD_CHANNEL, MethodCallHandler { call, reply ->
            val result = reply as ChannelResult
            when (call.method) {
                "load" -> vadWorker.execute {
                    vad.modelPath = call.argument("path")
                    // Run inline rather than posted, so loading finishes before the next queued
                    // call starts. The reset and close calls go to VadLoadTask kinds 1 and 2 on
                    // the same worker.
                    VadLoadTask(vad, result, 0).run()
                }
                "reset" -> vadWorker.execute(VadLoadTask(vad, result, 1))
                "close" -> vadWorker.execute(VadLoadTask(vad, result, 2))
                "process" -> vadWorker.execute {
                    // A missing pcm argument becomes an empty array. That yields an empty result
                    // after load and null before it.
                    val probabilities = vad.process(call.argument("pcm") ?: ByteArray(0))
                    // The result, null on failure, is posted to the main handler rather than sent
                    // from the worker.
                    vad.handler.post(DispatchTask(0, probabilities, result))
                }
                else -> result.notImplemented()
            }
        })

        val encoder = FrameEncoder()
        // A separate worker, so frame encodes never wait behind VAD calls and VAD calls never wait
        // behind encodes.
        val frameWorker = Executors.newSingleThreadExecutor()
        channel(FRAME_CHANNEL, MethodCallHandler { call, reply ->
            if (call.method == "encode") {
                // A missing rotation becomes 0 and a missing format becomes NV21, the only format
                // FrameEncoder.encode accepts. Width and height get no default.
                frameWorker.execute(
                    FrameEncodeTask(
                        encoder, call.argument("frame"), call.argument("width"), call.argument("height"),
                        call.argument("rotation") ?: 0, call.argument("format") ?: ImageFormat.NV21,
                        reply as ChannelResult,
                    ),
                )
            } else {
                (reply as ChannelResult).notImplemented()
            }
        })

        val assets = AssetManager2(this, mainHandler)
        // The sink handed over by the event stream is stored where the asset progress tasks can
        // reach it.
        EventStream(messenger, ASSET_PROGRESS_CHANNEL) { sink -> assets.progressSink = sink }
        channel(ASSET_CHANNEL, MethodCallHandler { call, reply ->
            val key = call.argument<String>("asset")
            val target = call.argument<String>("target")
            // Both methods wrap the same key, target and reply in a suspend block that runs only
            // once launched. An unknown method answers notImplemented and launches nothing.
            val body: Any = when (call.method) {
                "copyAsset" -> CopyAssetCoroutine(assets, key, target, reply as ChannelResult, null)
                "installAsset" -> InstallAssetCoroutine(assets, key, target, reply as ChannelResult, null)
                else -> return@MethodCallHandler (reply as ChannelResult).notImplemented()
            }
            // Each call gets a fresh scope on the IO dispatcher, so copying runs off the main
            // thread.
            @Suppress("UNCHECKED_CAST")
            CoroutineScope(Dispatchers.IO).launch(block = body as suspend CoroutineScope.() -> Unit)
        })
    }

    companion object {
        /** DeviceMethodCallHandler's method sets 0 to 3: audio, device, notifications, window. */
        val DEVICE_CHANNELS = listOf("dearvoid/audio", "dearvoid/device", "dearvoid/notifications", "dearvoid/window")
        const val SPEECH_CHANNEL = "dearvoid/speech"
        const val VAD_CHANNEL = "dearvoid/vad"
        const val FRAME_CHANNEL = "dearvoid/frame"
        const val ASSET_CHANNEL = "dearvoid/assets"
        const val ASSET_PROGRESS_CHANNEL = "dearvoid/asset_progress"
    }
}
