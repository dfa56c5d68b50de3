package app.vad

import android.graphics.SurfaceTexture
import android.os.*
import android.util.Size
import android.view.Surface
import app.dispatch.*
import audio.*
import audiosource.*
import camera.*
import capture.*
import codec.*
import codec.MediaEncoder.State.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import completion.*
import consumers.*
import dual.*
import effects.*
import executors.*
import functions.*
import futures.*
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers.*
import pipeline.*
import recording.*
import resume.*
import runtime.*
import streams.*
import sync.*

@RunWith(RobolectricTestRunner::class)
class RecordingActionsTest {
    // Runs each task on the calling thread, so work passed to this executor is done before the
    // next assertion.
    private val immediate = GlExecutor { it.run() }
    // frame() idles this handler's looper so that posted frame callbacks run.
    private val main = Handler(Looper.getMainLooper())
    // The last value captured by the test's consumers and handlers.
    private var received: Any? = null

    private fun vadTask(kind: Int, first: Any?, second: Any?) = DispatchTask(kind, first, second).run()

    // Here the second argument picks the kind and the first is the value passed along.
    private fun assetTask(value: Int, kind: Int, target: Any) = app.assets.DispatchTask(value, kind, target).run()

    // Returns the throwable so a test can check its message.
    private fun thrown(kind: Int, first: Any?, second: Any?) = assertThrows(Throwable::class.java) { vadTask(kind, first, second) }

    // A frame from the native side of the surface.
    private fun frame(surface: Surface?) {
        val texture = WeakReference(shadowOf(surface).surfaceTexture)
        // Calls SurfaceTexture's static native entry point through reflection, passing a weak
        // reference to the surface's texture, as the native side would.
        callStaticMethod<Any>(SurfaceTexture::class.java, "postEventFromNative", ClassParameter(WeakReference::class.java, texture))
        shadowOf(main.looper).idle()
    }

    @Test
    fun videoSourceState() {
        val timeout = FutureTask<Any> { 1 }
        val recorder = VideoRecorder()
        recorder.sourceState = 3
        recorder.needsReset = true
        // Value 3 while sourceState is already 3 only logs. Starting from 1, it cancels the
        // pending future, clears stateRetry and resets needsReset.
        recorder.stateRetry = PendingRetry().apply { future = timeout }
        assetTask(3, 1, recorder) // same state: only logged
        assertTrue(recorder.needsReset)
        assertTrue(ShadowLog.getLogsForTag("Recorder").last().msg.endsWith("same state: INACTIVE"))
        recorder.sourceState = 1
        assetTask(3, 1, recorder)
        assertTrue(timeout.isCancelled && recorder.stateRetry == null && !recorder.needsReset)
        val session = RecordingSession()
        recorder.sourceState = 1
        recorder.activeOutput = 1
        recorder.currentRecording = session
        recorder.videoEncoder = MediaEncoder()
        recorder.nonStreamingTimeout = timeout
        assetTask(3, 1, recorder)
        // With an active recording and an encoder, the same transition finishes the session with
        // error 4 and sets needsReset again.
        assertTrue(recorder.needsReset && session.done && session.error == 4)
        assetTask(2, 1, recorder) // the timeout was cancelled
        assertFalse(recorder.videoEncoder.sourceStopped)
        recorder.sourceState = 1
        recorder.nonStreamingTimeout = FutureTask<Any> { 1 }
        assetTask(2, 1, recorder)
        // Once a fresh, uncancelled timeout is in place, value 2 marks the video encoder's source
        // as stopped.
        assertTrue(recorder.videoEncoder.sourceStopped)
    }

    @Test
    fun bufferEncoderAndSessions() {
        val stream = AudioBufferStream()
        stream.bufferSize = 4
        stream.bytesPerFrame = 4
        assetTask(11, 2, stream)
        assetTask(8, 2, stream)
        // Value 11 logs nothing under this tag. Value 8 logs the change from 4 to 8.
        assertEquals(listOf("Update buffer size from 4 to 8"), ShadowLog.getLogsForTag("BufferedAudioStream").map { it.msg })
        val encoder = MediaEncoder()
        encoder.state = STARTED
        encoder.inputRequests.add(ValueConsumer { received = it })
        val input = EncoderInput().apply { this.encoder = encoder }
        assetTask(5, 3, input)
        // In STARTED state, the queued input request receives the value 5.
        assertEquals(5, received)
        encoder.state = ERROR
        assetTask(6, 3, input)
        input.codecReset = true
        encoder.state = PENDING_START
        assetTask(7, 3, input)
        // With codecReset set and the encoder in PENDING_START, no input index is added.
        assertTrue(encoder.inputIndices.isEmpty())
        assetTask(9, 5, IntHandler { received = it })
        assertEquals(9, received)
        val (open, closed) = listOf(DeferredSurface(), DeferredSurface())
        val openSession = CameraSession()
        openSession.opened = true
        openSession.surfaces = arrayListOf(open)
        val sessions = linkedSetOf(openSession, CameraSession().apply { surfaces = arrayListOf(closed) })
        assetTask(4, 6, sessions)
        assertFalse(open.closed)
        assetTask(5, 6, sessions)
        // Value 4 leaves every surface open. Value 5 closes only the surfaces of the opened
        // session.
        assertTrue(open.closed && !closed.closed)
    }

    @Test
    fun surfaceProcessors() {
        val processor = SurfaceProcessor()
        processor.executor = immediate
        processor.handler = main
        val output = OutputSurface(Surface(SurfaceTexture(1)))
        thrown(4, processor, output) // not initialized
        processor.renderer.initialized.set(true)
        processor.renderer.glThread = Thread()
        thrown(4, processor, output) // not on the GL thread
        processor.renderer.glThread = Thread.currentThread()
        vadTask(4, processor, output)
        // Kind 4 adds the output surface to the renderer and records it in outputSurfaces under
        // its output.
        assertTrue(output.surface in processor.renderer.surfaces && processor.outputSurfaces[output] === output.surface)
        val request = SurfaceRequestHolder(Size(4, 3), true)
        vadTask(5, processor, request)
        frame(request.surface)
        // Kind 5 creates the request's input surface, and one frame on it brings both counters to
        // 1.
        assertTrue(processor.inputCount == 1 && processor.frames == 1)
        val dual = DualSurfaceProcessor()
        dual.executor = immediate
        dual.handler = main
        dual.renderer.initialized.set(true)
        dual.renderer.glThread = processor.renderer.glThread
        val primary = SurfaceRequestHolder(request.resolution, true)
        val secondary = SurfaceRequestHolder(request.resolution, false)
        vadTask(8, dual, primary)
        vadTask(8, dual, secondary)
        frame(primary.surface)
        // After a frame on the primary input alone, the dual processor counts no frames.
        // primaryTexture is the texture behind that surface.
        assertTrue(dual.frames == 0 && dual.primaryTexture === shadowOf(primary.surface).surfaceTexture)
        frame(secondary.surface)
        vadTask(9, dual, output)
        // The secondary frame completes the pair, and kind 9 attaches the output as in the single
        // processor.
        assertTrue(dual.frames == 1 && output.surface in dual.renderer.surfaces && dual.outputSurfaces[output] === output.surface)
    }

    @Test
    fun audioSource() {
        val callback = AudioSourceCallback()
        callback.errorConsumer = IndexedConsumer(0, ValueConsumer { received = it }, 0)
        callback.stats = RecordingStats()
        vadTask(17, callback, AudioCaptureException("mic"))
        vadTask(17, callback, IOException())
        // Only the AudioCaptureException reaches errorConsumer; the IOException leaves received
        // unchanged.
        assertTrue(received is AudioCaptureException)
        val capture = AudioCapture()
        vadTask(18, capture, StreamTarget())
        assertNotNull(capture.target)
        capture.state = 2
        // Once state is 2, kind 18 fails with this message.
        assertEquals("AudioSource is released", thrown(18, capture, null).message)
        var runs = 0
        capture.state = 1
        capture.reader.executor =
            Executor {
                runs++
                it.run()
            }
        val done = Completion()
        vadTask(19, capture, done)
        vadTask(19, capture, Completion())
        // The second kind 19 call does not run the executor again. The first leaves state 3,
        // clears target and completes done.
        assertTrue(capture.state == 3 && runs == 1 && capture.target == null && done.isDone)
        val failed = Completion()
        vadTask(19, AudioCapture().apply { reader.executor = Executor { throw IOException() } }, failed)
        // An executor that throws completes the completion exceptionally, and run itself does not
        // throw.
        assertTrue(failed.isCompletedExceptionally)
        capture.level = 0.5
        vadTask(20, capture, callback)
        // Kind 20 copies the capture level 0.5 into the callback's stats.
        assertEquals(0.5, callback.stats.audioLevel, 0.0)
    }

    @Test
    fun remainingKinds() {
        val target = ResumeTarget { received = it }
        vadTask(2, ResultFuture().apply { complete(Outcome(2)) }, target)
        assertEquals(2, (received as Outcome).value)
        vadTask(2, ResultFuture().apply { completeExceptionally(IOException()) }, target)
        // Kind 2 forwards a completed future's value. A failed future arrives as an
        // ExecutionException inside the Outcome.
        assertTrue(Outcome.exceptionOf((received as Outcome).value) is ExecutionException)
        val signal = CompletionSignal()
        thrown(10, Runnable { throw IOException() }, signal)
        // The runnable's exception propagates out of run, and the signal count stays 0.
        assertEquals(0, signal.count)
        val controller = RecordingController().apply { activeSource = SourceToken() }
        vadTask(14, controller, SourceToken())
        vadTask(14, controller, controller.activeSource)
        // Only the token that is the controller's activeSource causes a refresh.
        assertEquals(1, controller.refreshes)
        val job = Robolectric.setupService(JobInfoSchedulerService::class.java)
        vadTask(23, job, null)
        // Kind 23 finishes the job without asking for it to be rescheduled.
        assertTrue(shadowOf(job).isJobFinished && !shadowOf(job).isRescheduleNeeded)
    }
}
