/*
 * Routes callbacks from several unrelated interfaces through one class, picking the behaviour by
 * the integer caseId fixed at construction and casting payload to whatever type that branch
 * expects. The camera side covers CameraX shutdown and camera-registry deinitialization, image
 * arrival, and capture failure with retry. The channel side covers pigeon replies, object
 * registration under identifiers sent from Dart, and a speech method channel that checks on-device
 * support, recognizes raw PCM streamed through a pipe, and starts model downloads. Cases 0 and 3
 * of dispatchRun work as a pair: case 0 builds its deinit future by wrapping a new dispatcher with
 * case 3. A caseId paired with the wrong payload type fails with ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.media.AudioFormat
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.util.Range
import android.util.Size
import app.adapters.FutureAdapter
import app.camera.CaptureProcessor
import app.cameraimpl.CameraRegistry
import app.cameraimpl.ImageAvailableListener
import app.cameraimpl.ImageSource
import app.cameraimpl.PostedAction
import app.capture.PendingCapture
import speech.SpeechRecognitionHelper as PlatformBridge
import channel.MethodCallHandler as CallHandler
import channel.MethodReply as CallResult
import channel.MethodCall as ChannelCall
import app.channel.ChannelHandler
import app.channel.MessageReply
import app.futures.FutureResolver
import app.futures.ResultCompleter
import app.immediate.ImmediateResults
import app.input.KeyEventCallback
import app.keys.KeyEventReply
import app.loader.FetchTask
import channel.ChannelResult
import app.outcome.Outcomes
import app.pigeon.CallbackHolder
import app.pigeon.PigeonFailure
import app.pigeon.ProxyApiBinding
import app.pigeon.ProxyInstance
import app.refs.StrongReferenceRemoval
import app.results.ReplyWrapper
import app.serial.StateErrorLogger
import app.speech.SupportResultCallback
import app.threading.MainThreadGuard
import app.vad.ModelDownloadCallback
import app.vad.SttRecognitionListener
import app.vad.SttTimeoutTask
import C.j0_2 as CaptureFailure
import java.io.IOException
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * caseId picks the branch in every override and payload holds that branch's target object; both
 * are fixed at construction and the class keeps no other state.
 */
class ChannelDispatcher(
    @JvmField val caseId: Int,
    @JvmField val payload: Any?,
) : FutureResolver,
    ImageAvailableListener,
    MessageReply,
    CallHandler,
    ChannelHandler {
    /**
     * Returns only a label string; the completer is either stored for later (case 3) or handed to
     * a runnable that finishes it (case 0 and the default).
     */
    override fun dispatchRun(
        completer: ResultCompleter,
    ): Any? {
        when (caseId) {
            // Case 3 is the body given to FutureAdapter.futureOf in case 0; it only records the
            // completer under the registry lock, so it can be reached later through
            // registry.deinitCompleter.
            3 -> {
                val registry = payload as CameraRegistry

                synchronized(registry.lock) {
                    registry.deinitCompleter = completer
                }

                return "CameraRepository-deinit"
            }

            0 -> {
                val runtime = payload as CameraRuntime

                runtime.lifecycle.shutdown()

                val registry = runtime.cameraRepository
                val result =
                    synchronized(registry.lock) {
                        if (registry.cameras.isEmpty()) {
                            // Nothing to close: hand back the pending deinit future or a completed one.
                            registry.deinitFuture ?: ImmediateResults.NULL_RESULT
                        } else {
                            // Start deinitializing once and reuse the same future for later callers.
                            val deinitFuture =
                                registry.deinitFuture ?: FutureAdapter
                                    .futureOf(
                                        ChannelDispatcher(3, registry),
                                    )

                            // Storing the future stops later shutdown calls from creating a second
                            // deinit; while it stays set, an empty cameras map also returns this
                            // pending future instead of NULL_RESULT.
                            registry.deinitFuture = deinitFuture

                            // Move the cameras to the releasing set and release each one.
                            registry.releasingCameras.addAll(registry.cameras.values)

                            // Each release future gets its own listener built from the registry
                            // and that holder, so the listener knows which camera finished.
                            for (cameraHolder in registry.cameras.values) {
                                cameraHolder.release().addListener(
                                    DispatchRunnable(15, registry, cameraHolder),
                                    android.support.v4.media.session.a_2.k(),
                                )
                            }

                            // Clearing the map inside the lock makes a second shutdown take the
                            // empty branch, e.g. with two cameras open the first call releases
                            // both and empties the map, and the second returns the stored
                            // deinitFuture.
                            registry.cameras.clear()

                            deinitFuture
                        }
                    }

                // Once the deinit result is done, DispatchRunnable finishes the completer on
                // cameraExecutor. This includes the immediate null result when no cameras were
                // open.
                result.addListener(
                    DispatchRunnable(1, runtime, completer),
                    runtime.cameraExecutor,
                )

                // The label carries no outcome; the caller learns the result only through the
                // completer.
                return "CameraX shutdownInternal"
            }

            else -> {
                // Every caseId other than 0 and 3 lands here, so payload must be a FetchTask.
                val task = payload as FetchTask

                // The task is not run here; a runnable carrying both the task and the completer is
                // queued on the executor, and dispatchRun returns at once.
                android.support.v4.media.session.a_2.x().execute(DispatchRunnable(18, task, completer))

                // The label appends the uptime at scheduling, e.g. a task printing as T and
                // scheduled at 5000 ms uptime gives "T [fetch@5000]".
                return "$task [fetch@${SystemClock.uptimeMillis()}]"
            }
        }
    }

    override fun onImageAvailable(imageSource: ImageSource) {
        when (caseId) {
            // The frame is counted under the reader lock before the source is passed on, so the
            // count already includes this frame when onImageIncoming runs.
            1 -> {
                val reader = payload as MetadataFrameReader

                synchronized(reader.lock) {
                    reader.imageCount++
                }

                reader.onImageIncoming(imageSource)
            }

            else -> {
                // Any caseId other than 1 treats payload as a CaptureProcessor.
                val processor = payload as CaptureProcessor

                try {
                    // A null image and an IllegalStateException from acquireLatestImage both end
                    // in failCurrentCapture; only the exception case passes a cause.
                    val image = imageSource.acquireLatestImage()

                    if (image != null) {
                        processor.onImage(image)
                    } else {
                        failCurrentCapture(processor, null)
                    }
                } catch (e: IllegalStateException) {
                    failCurrentCapture(processor, e)
                }
            }
        }
    }

    // Fails the capture that is current now, retrying it while retries are left.
    private fun failCurrentCapture(
        processor: CaptureProcessor,
        cause: Throwable?,
    ) {
        // With no current request there is nothing to fail, so the method returns quietly.
        val pending = processor.currentRequest as PendingCapture? ?: return
        val requestId = pending.requestId
        val failure = CaptureFailure(2, "Failed to acquire latest image", cause)
        MainThreadGuard.check()
        // currentRequest is read a second time and compared by requestId, so the failure is
        // applied only if the same request is still current.
        val current = processor.currentRequest as PendingCapture?
        if (current != null && current.requestId == requestId) {
            val state = current.state
            val pictureRequest = state.pictureRequest
            MainThreadGuard.check()
            // A request already marked completed is left alone, so a second failed frame for the
            // same request does nothing.
            if (!state.completed) {
                MainThreadGuard.check()
                val retriesLeft = pictureRequest.remainingRetries
                val retrying: Boolean
                // Worked example: remainingRetries 2 becomes 1 and the capture is retried; at 0 it
                // stays 0, no retry happens, and the failure is sent to the request's executor.
                if (retriesLeft > 0) {
                    pictureRequest.remainingRetries = retriesLeft - 1
                    retrying = true
                } else {
                    retrying = false
                }
                if (!retrying) {
                    MainThreadGuard.check()
                    pictureRequest.executor.execute(DispatchRunnable(11, pictureRequest, failure))
                }
                // In both branches the state is marked completed and its completer failed before
                // any retry starts; the retry receives the same pictureRequest with its lowered
                // retry count.
                state.markCompleted()
                state.completer.setException(failure)
                if (retrying) {
                    state.retryControl.retry(pictureRequest)
                }
            }
        }
    }

    override fun onMessage(
        message: Any?,
    ) {
        when (caseId) {
            5 -> {
                // Turns a key-event reply into a handled flag; a null message, or a JSON object
                // without a boolean "handled" field, leaves it false.
                val handler = payload as KeyEventReply
                var isHandled = false

                if (message != null) {
                    try {
                        val replyJson = message as JSONObject
                        isHandled = replyJson.getBoolean("handled")
                    } catch (e: JSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                    }
                }

                val callback = handler.callback as KeyEventCallback
                // The callback is reached whether or not the reply parsed, so a failed parse
                // reports the event as not handled instead of leaving it unanswered.
                callback.onHandled(isHandled)
            }

            9 -> {
                // Handles the reply to a strong-reference removal: a list of more than one element
                // is an error reply, while a list of zero or one element is a success and nothing
                // is done.
                val identifier = (payload as StrongReferenceRemoval).identifier

                if (message is List<*>) {
                    if (message.size > 1) {
                        Outcomes.failure(
                            PigeonFailure(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?,
                            ),
                        )
                        Log.e(
                            "PigeonProxyApiRegistrar",
                            "Failed to remove Dart strong reference with identifier: $identifier",
                        )
                    }
                } else {
                    // A reply that is not a list, including null, is reported as channel-error on
                    // the removeStrongReference channel.
                    Outcomes.failure(
                        PigeonFailure(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
                            "",
                        ),
                    )
                    Log.e(
                        "PigeonProxyApiRegistrar",
                        "Failed to remove Dart strong reference with identifier: $identifier",
                    )
                }
            }

            // Cases 11 to 27 differ only in the API name and in where the callback comes from,
            // StateErrorLogger.target or CallbackHolder.callback; any caseId without its own
            // branch falls to CaptureRequestKey.
            11 -> replyNewInstance(message, "AspectRatioStrategy", (payload as StateErrorLogger).target)

            12 -> replyNewInstance(message, "Camera", (payload as StateErrorLogger).target)

            13 -> replyNewInstance(message, "Camera2CameraControl", (payload as CallbackHolder).callback)

            14 -> replyNewInstance(message, "Camera2CameraInfo", (payload as CallbackHolder).callback)

            15 -> replyNewInstance(message, "CameraCharacteristics", (payload as CallbackHolder).callback)

            16 -> replyNewInstance(message, "CameraCharacteristicsKey", (payload as CallbackHolder).callback)

            17 -> replyNewInstance(message, "CameraControl", (payload as StateErrorLogger).target)

            18 -> replyNewInstance(message, "CameraInfo", (payload as CallbackHolder).callback)

            19 -> replyNewInstance(message, "CameraIntegerRange", (payload as StateErrorLogger).target)

            21 -> replyNewInstance(message, "CameraPermissionsError", (payload as CallbackHolder).callback)

            22 -> replyNewInstance(message, "CameraSelector", (payload as CallbackHolder).callback)

            23 -> replyNewInstance(message, "CameraSize", (payload as StateErrorLogger).target)

            25 -> replyNewInstance(message, "CameraState", (payload as StateErrorLogger).target)

            26 -> replyNewInstance(message, "CameraStateStateError", (payload as StateErrorLogger).target)

            27 -> replyNewInstance(message, "CaptureRequest", (payload as StateErrorLogger).target)

            else -> replyNewInstance(message, "CaptureRequestKey", (payload as StateErrorLogger).target)
        }
    }

    // Reports a failed pigeon_newInstance reply for the given proxy API to its callback.
    private fun replyNewInstance(
        message: Any?,
        apiName: String,
        callback: Any?,
    ) {
        // The channel name is built from apiName, e.g. "Camera" gives
        // dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance, and it is used only
        // in the channel-error text.
        val channelName = "dev.flutter.pigeon.camera_android_camerax.$apiName.pigeon_newInstance"

        // An error reply is a list of more than one element, read as code, message and details; a
        // shorter list counts as success and triggers no call.
        if (message is List<*>) {
            if (message.size > 1) {
                PigeonCallbacks.reportFailure(
                    PigeonFailure(
                        message[0] as String,
                        message[1] as String,
                        message[2] as String?,
                    ),
                    apiName,
                    callback,
                )
            }
        } else {
            // Anything other than a list counts as a lost connection and is reported with code
            // channel-error and empty details.
            PigeonCallbacks.reportChannelFailure(
                "channel-error",
                "Unable to establish connection on channel: '$channelName'.",
                "",
                apiName,
                callback,
            )
        }
    }

    /**
     * Each branch registers one object under the identifier sent from Dart and answers through
     * reply, with either the wrapped null result or a three-element error list.
     */
    override fun dispatchCall(
        message: Any?,
        reply: MessageReply,
    ) {
        when (caseId) {
            10 -> {
                val binding = payload as ProxyApiBinding
                // The cast happens outside the try, so a malformed argument list throws out of
                // dispatchCall instead of being encoded as an error reply.
                val identifierArg = (message as List<Any?>)[0] as Long

                val wrapped: List<Any?> =
                    try {
                        binding.registrar.instanceManager.register(
                            identifierArg,
                            ProxyInstance(binding),
                        )
                        ReplyWrapper.wrapResult(null)
                    } catch (exception: Throwable) {
                        // A PigeonFailure keeps its own code, message and details; any other
                        // throwable becomes its simple class name, its toString, and its cause
                        // plus stack trace.
                        if (exception is PigeonFailure) {
                            listOf(exception.code, exception.message, exception.details)
                        } else {
                            listOf(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}",
                            )
                        }
                    }

                reply.onMessage(wrapped)
            }

            // Reads [identifier, lower, upper], e.g. [7, 15, 30] registers Range(15, 30) under
            // identifier 7; toInt narrows each Long by keeping only its low 32 bits.
            20 -> {
                val binding = payload as ProxyApiBinding
                val args = message as List<Any?>
                val identifierArg = args[0] as Long
                val lowerArg = args[1] as Long
                val upperArg = args[2] as Long

                val wrapped: List<Any?> =
                    try {
                        // Range throws when lower is greater than upper, and the catch turns that
                        // into an error reply.
                        binding.registrar.instanceManager.register(
                            identifierArg,
                            Range(
                                lowerArg.toInt(),
                                upperArg.toInt(),
                            ),
                        )
                        ReplyWrapper.wrapResult(null)
                    } catch (exception: Throwable) {
                        if (exception is PigeonFailure) {
                            listOf(exception.code, exception.message, exception.details)
                        } else {
                            listOf(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}",
                            )
                        }
                    }

                reply.onMessage(wrapped)
            }

            // Reads [identifier, width, height], e.g. [9, 1920, 1080] registers Size(1920, 1080)
            // under identifier 9.
            24 -> {
                val binding = payload as ProxyApiBinding
                val args = message as List<Any?>
                val identifierArg = args[0] as Long
                val widthArg = args[1] as Long
                val heightArg = args[2] as Long

                val wrapped: List<Any?> =
                    try {
                        binding.registrar.instanceManager.register(
                            identifierArg,
                            Size(widthArg.toInt(), heightArg.toInt()),
                        )
                        ReplyWrapper.wrapResult(null)
                    } catch (exception: Throwable) {
                        if (exception is PigeonFailure) {
                            listOf(exception.code, exception.message, exception.details)
                        } else {
                            listOf(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}",
                            )
                        }
                    }

                reply.onMessage(wrapped)
            }

            else -> {
                // Every other caseId registers the CONTROL_AE_LOCK request key itself under the
                // given identifier, rather than a newly built object.
                val binding = payload as ProxyApiBinding
                val identifierArg = (message as List<Any?>)[0] as Long

                val wrapped: List<Any?> =
                    try {
                        binding.registrar.instanceManager.register(
                            identifierArg,
                            CaptureRequest.CONTROL_AE_LOCK,
                        )
                        ReplyWrapper.wrapResult(null)
                    } catch (exception: Throwable) {
                        if (exception is PigeonFailure) {
                            listOf(exception.code, exception.message, exception.details)
                        } else {
                            listOf(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}",
                            )
                        }
                    }

                reply.onMessage(wrapped)
            }
        }
    }

    @Throws(IOException::class)
    override fun onMethodCall(
        call: ChannelCall,
        result: CallResult,
    ) {
        // payload supplies the context and the handler, which are cast only on API 33 and above.
        val helper = payload as PlatformBridge
        val method = call.method
        // On-device recognition needs API 33 and an available on-device service; if either is
        // missing, support and recognize answer {available: false} and every other method answers
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val ctx = helper.context as Context
            val mainHandler = helper.mainHandler as Handler
            val capable = SpeechRecognizer.isOnDeviceRecognitionAvailable(ctx)
            if (capable) {
                when (method) {
                    "support" -> {
                        // A missing lang argument falls back to en-US.
                        val tag = call.argument("lang") as String? ?: "en-US"
                        val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(ctx)
                        // done is shared by the 5000 ms timeout action and the support callback,
                        // and both also receive the same recognizer and channel result.
                        val done = kotlin.jvm.internal.Ref.BooleanRef()
                        val channelResult = result as ChannelResult
                        // Timeout guard for the support check.
                        mainHandler.postDelayed(
                            PostedAction(4, done, recognizer, channelResult),
                            5_000L,
                        )
                        // The support check runs its callback on the context's main executor.
                        recognizer.checkRecognitionSupport(
                            PlatformBridge.buildRecognizerIntent(tag),
                            ctx.mainExecutor,
                            SupportResultCallback(1, done, recognizer, channelResult),
                        )
                    }

                    "recognize" -> {
                        val lang = call.argument("lang") as String? ?: "en-US"
                        // pcm holds the raw audio; sampleRate, read next, defaults to 16000 when
                        // absent.
                        val pcm = call.argument("pcm") as ByteArray?
                        val sampleRate = call.argument("sampleRate") as Int? ?: 16000
                        // Null or empty audio is answered at once with ERROR_NO_MATCH, before any pipe or
                        // recognizer is created.
                        if (pcm == null || pcm.isEmpty()) {
                            (result as ChannelResult).success(mapOf("available" to true, "error" to SpeechRecognizer.ERROR_NO_MATCH))
                            return
                        }
                        // The read end becomes the recognizer's audio source and the write end
                        // goes to the feeder thread, so the PCM is streamed rather than written to
                        // a file.
                        val pipe = ParcelFileDescriptor.createPipe()
                        val read = pipe[0]
                        val write = pipe[1]
                        // Feeds the PCM bytes into the write end of the pipe.
                        Thread(DispatchRunnable(28, write, pcm)).start()
                        // A new recognizer is created for each call; the listener and the timeout
                        // task get the same start time, lists, read end and done flag.
                        val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(ctx)
                        val words = ArrayList<Any>()
                        val isoCodes = ArrayList<Any?>()
                        val done = kotlin.jvm.internal.Ref.BooleanRef()
                        val start = System.currentTimeMillis()
                        val channelResult = result as ChannelResult
                        recognizer.setRecognitionListener(
                            SttRecognitionListener(
                                start,
                                helper,
                                channelResult,
                                read,
                                recognizer,
                                words,
                                isoCodes,
                                done,
                            ),
                        )
                        // The intent describes the stream as mono 16-bit PCM at sampleRate, asks
                        // for a single result with no partial results, and requests quality
                        // formatting.
                        val intent = PlatformBridge.buildRecognizerIntent(lang).apply {
                            putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, read)
                            putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1)
                            putExtra(
                                RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING,
                                AudioFormat.ENCODING_PCM_16BIT,
                            )
                            putExtra(
                                RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE,
                                sampleRate,
                            )
                            putExtra(
                                RecognizerIntent.EXTRA_SEGMENTED_SESSION,
                                RecognizerIntent.EXTRA_AUDIO_SOURCE,
                            )
                            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
                            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false)
                            putExtra(RecognizerIntent.EXTRA_ENABLE_FORMATTING, "quality")
                        }
                        // The timeout fires 20000 ms from now on the uptime clock and is posted
                        // with the recognizer as its token, so the handler can drop it by that
                        // token.
                        mainHandler.postAtTime(
                            SttTimeoutTask(
                                start,
                                helper,
                                channelResult,
                                read,
                                recognizer,
                                words,
                                isoCodes,
                                done,
                            ),
                            recognizer,
                            SystemClock.uptimeMillis() + 20_000,
                        )
                        // startListening comes last, after the listener and the timeout are in
                        // place, so both already hold their shared state when any callback
                        // arrives.
                        try {
                            recognizer.startListening(intent)
                        } catch (e: Exception) {
                            Log.w("OnDeviceStt", "startListening failed: $e")
                            // If listening cannot start, the result goes through PlatformBridge.finishWithError
                            // with the same objects as the listener and the timeout, reporting
                            // "start: " plus the exception message.
                            PlatformBridge.finishWithError(
                                done,
                                helper,
                                recognizer,
                                read,
                                start,
                                words,
                                channelResult,
                                mapOf(
                                    "available" to true,
                                    "error" to "start: ${e.message}",
                                ),
                            )
                        }
                    }

                    "download" -> {
                        // Download also falls back to en-US and posts a 120000 ms timeout that
                        // shares done, the tag and the recognizer.
                        val tag = call.argument("lang") as String? ?: "en-US"
                        val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(ctx)
                        val done = kotlin.jvm.internal.Ref.BooleanRef()
                        mainHandler.postDelayed(
                            PostedAction(3, done, tag, recognizer),
                            120_000L,
                        )
                        try {
                            // API 34 and above use the form that takes an executor and a
                            // ModelDownloadCallback; API 33 uses the deprecated form with no
                            // callback.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                recognizer.triggerModelDownload(
                                    PlatformBridge.buildRecognizerIntent(tag),
                                    ctx.mainExecutor,
                                    ModelDownloadCallback(
                                        tag,
                                        done,
                                        recognizer,
                                    ),
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                recognizer.triggerModelDownload(PlatformBridge.buildRecognizerIntent(tag))
                            }
                        } catch (e: Exception) {
                            // A failure to start the download goes through reportDownloadStatus
                            // with "failed: " plus the exception, using the same done flag as the
                            // timeout; the channel still answers null right after.
                            PlatformBridge.reportDownloadStatus(done, tag, recognizer, "failed: $e")
                        }
                        (result as ChannelResult).success(null)
                    }

                    else -> (result as ChannelResult).notImplemented()
                }
            } else {
                // The device is on API 33 or above but has no on-device service.
                if (method == "support" || method == "recognize") {
                    (result as ChannelResult).success(mapOf("available" to false))
                } else {
                    (result as ChannelResult).success(null)
                }
            }
        } else {
            // Below API 33 the same fallback answers are sent without touching payload.
            if (method == "support" || method == "recognize") {
                (result as ChannelResult).success(mapOf("available" to false))
            } else {
                (result as ChannelResult).success(null)
            }
        }
    }
}
