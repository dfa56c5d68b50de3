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
import java.time.Month.*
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
    private val now = GlExecutor { it.run() }
    private val main = Handler(Looper.getMainLooper())
    private var got: Any? = null
    private fun vad(k: Int, a: Any?, b: Any?) = DispatchTask(k, a, b).run()
    private fun asset(v: Int, k: Int, t: Any) = app.assets.DispatchTask(v, k, t).run()
    private fun thrown(k: Int, a: Any?, b: Any?) = assertThrows(Throwable::class.java) { vad(k, a, b) }

    // A frame from the native side of s.
    private fun frame(s: Surface?) {
        val st = WeakReference(shadowOf(s).surfaceTexture)
        callStaticMethod<Any>(SurfaceTexture::class.java, "postEventFromNative", ClassParameter(WeakReference::class.java, st))
        shadowOf(main.looper).idle()
    }

    @Test
    fun videoSourceState() {
        val f = FutureTask<Any> { 1 }
        val r = VideoRecorder().apply { sourceState = 3; needsReset = true; stateRetry = PendingRetry().apply { future = f } }
        asset(3, 1, r) // same state: only logged
        assertTrue(r.needsReset && ShadowLog.getLogsForTag("Recorder").last().msg.endsWith("same state: INACTIVE"))
        r.sourceState = 1; asset(3, 1, r)
        assertTrue(f.isCancelled && r.stateRetry == null && !r.needsReset)
        val s = RecordingSession()
        r.apply { sourceState = 1; activeOutput = 1; currentRecording = s; videoEncoder = MediaEncoder(); nonStreamingTimeout = f }
        asset(3, 1, r)
        assertTrue(r.needsReset && s.done && s.error == 4)
        asset(2, 1, r) // f was cancelled
        assertFalse(r.videoEncoder.sourceStopped)
        r.apply { sourceState = 1; nonStreamingTimeout = FutureTask<Any> { 1 } }; asset(2, 1, r)
        assertTrue(r.videoEncoder.sourceStopped)
    }

    @Test
    fun bufferEncoderAndSessions() {
        val a = AudioBufferStream().apply { bufferSize = 4; bytesPerFrame = 4 }
        asset(11, 2, a); asset(8, 2, a)
        assertEquals(listOf("Update buffer size from 4 to 8"), ShadowLog.getLogsForTag("BufferedAudioStream").map { it.msg })
        val e = MediaEncoder().apply { state = FEBRUARY; inputRequests.add(ValueConsumer { got = it }) }
        val input = EncoderInput().apply { encoder = e }
        asset(5, 3, input); assertEquals(5, got)
        e.state = AUGUST; asset(6, 3, input)
        e.state = OCTOBER
        assertEquals("Unknown state: OCTOBER", assertThrows(IllegalStateException::class.java) { asset(6, 3, input) }.message)
        input.codecReset = true; e.state = MAY; asset(7, 3, input)
        assertTrue(e.inputIndices.isEmpty())
        asset(9, 5, IntHandler { got = it }); assertEquals(9, got)
        val (d1, d2) = listOf(DeferredSurface(), DeferredSurface())
        val set = linkedSetOf(CameraSession().apply { opened = true; surfaces = arrayListOf(d1) }, CameraSession().apply { surfaces = arrayListOf(d2) })
        asset(4, 6, set); assertFalse(d1.closed)
        asset(5, 6, set); assertTrue(d1.closed && !d2.closed)
    }

    @Test
    fun surfaceProcessors() {
        val p = SurfaceProcessor().apply { executor = now; handler = main }
        val out = OutputSurface(Surface(SurfaceTexture(1)))
        thrown(4, p, out) // not initialized
        p.renderer.apply { initialized.set(true); glThread = Thread() }
        thrown(4, p, out) // not on the GL thread
        p.renderer.glThread = Thread.currentThread(); vad(4, p, out)
        assertTrue(out.surface in p.renderer.surfaces && p.outputSurfaces[out] === out.surface)
        val req = SurfaceRequestHolder(Size(4, 3), true)
        vad(5, p, req); frame(req.surface)
        assertTrue(p.inputCount == 1 && p.frames == 1)
        val d = DualSurfaceProcessor().apply { executor = now; handler = main; renderer.initialized.set(true); renderer.glThread = p.renderer.glThread }
        val r1 = SurfaceRequestHolder(req.resolution, true)
        val r2 = SurfaceRequestHolder(req.resolution, false)
        vad(8, d, r1); vad(8, d, r2); frame(r1.surface)
        assertTrue(d.frames == 0 && d.primaryTexture === shadowOf(r1.surface).surfaceTexture)
        frame(r2.surface); vad(9, d, out)
        assertTrue(d.frames == 1 && out.surface in d.renderer.surfaces && d.outputSurfaces[out] === out.surface)
    }

    @Test
    fun audioSource() {
        val cb = AudioSourceCallback().apply { errorConsumer = IndexedConsumer(0, ValueConsumer { got = it }, 0); stats = RecordingStats() }
        vad(17, cb, AudioCaptureException("mic")); vad(17, cb, IOException())
        assertTrue(got is AudioCaptureException)
        val c = AudioCapture()
        vad(18, c, StreamTarget()); assertNotNull(c.target)
        c.state = 2; assertEquals("AudioSource is released", thrown(18, c, null).message)
        var runs = 0
        c.state = 1; c.reader.executor = Executor { runs++; it.run() }
        val done = Completion()
        vad(19, c, done); vad(19, c, Completion())
        assertTrue(c.state == 3 && runs == 1 && c.target == null && done.isDone)
        val fail = Completion()
        vad(19, AudioCapture().apply { reader.executor = Executor { throw IOException() } }, fail)
        assertTrue(fail.isCompletedExceptionally)
        c.level = 0.5; vad(20, c, cb); assertEquals(0.5, cb.stats.audioLevel, 0.0)
    }

    @Test
    fun remainingKinds() {
        val t = ResumeTarget { got = it }
        vad(2, ResultFuture().apply { complete(Outcome(2)) }, t); assertEquals(2, (got as Outcome).value)
        vad(2, ResultFuture().apply { completeExceptionally(IOException()) }, t)
        assertTrue(Outcome.exceptionOf((got as Outcome).value) is ExecutionException)
        val sig = CompletionSignal()
        thrown(10, Runnable { throw IOException() }, sig); assertEquals(0, sig.count)
        val rc = RecordingController().apply { activeSource = SourceToken() }
        vad(14, rc, SourceToken()); vad(14, rc, rc.activeSource); assertEquals(1, rc.refreshes)
        val job = Robolectric.setupService(JobInfoSchedulerService::class.java)
        vad(23, job, null); assertTrue(shadowOf(job).isJobFinished && !shadowOf(job).isRescheduleNeeded)
    }
}
