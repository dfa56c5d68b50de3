/*
 * Robolectric tests that drive camera dispatch kinds and helpers directly and check what they do.
 * They cover shutdown order, observable fetches, image arrival, capture delivery, latest-image
 * hand-off, postview conversion, feature-group resolution and the remaining DispatchRunnable
 * kinds. Most steps run synchronously and then assert on logs, completers or recorded values.
 */
package app.dispatch

import C.*
import android.graphics.Bitmap
import android.graphics.ImageFormat.*
import android.os.*
import app.camera.CaptureProcessor
import app.capture.PendingCapture
import app.downloader.TaskHandler
import app.futures.ResultCompleter
import app.loader.FetchTask
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import java.util.function.Consumer
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
    /**
     * The default size of 12 matches a 4x2 image at 1.5 bytes per pixel, and postview shrinks it
     * to 3 to force a failure.
     */
    private fun image(timestamp: Long = 1, size: Int = 12) = p0_2(4, 2, YUV_420_888, ByteBuffer.allocate(size), timestamp)

    /**
     * Runs on the test thread, so the effects are visible on the next line.
     */
    private fun dispatch(kind: Int, first: Any?, second: Any?) = DispatchRunnable(kind, first, second).run()

    /**
     * Runs all work queued on the main looper, which fetch needs before its completers are read.
     */
    private fun idle() = org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the thrown message, or null when the block succeeds. It catches Exception only, so
     * assertion errors still fail the test.
     */
    private fun errorOf(block: () -> Unit) =
        try {
            block()
            null
        } catch (e: Exception) {
            e.message
        }

    /**
     * The lifecycle and coordinator callbacks append to log, so tests can compare call order.
     */
    private fun newRuntime(log: MutableList<String>) =
        CameraRuntime().apply {
            lifecycle = CameraRuntime.Lifecycle { log += "lifecycle" }
            g.j = v.p_2.Coordinator { log += "coordinator" }
            cameraExecutor = android.support.v4.media.session.a_2.k()
        }

    @Test
    fun shutdown() {
        val log = ArrayList<String>()
        val runtime = newRuntime(log)
        // An executor that the test later checks for shutdown.
        runtime.cameraExecutor = t_2()
        // Started so shutdown has a live thread to end, and the join below checks that it did.
        runtime.f = HandlerThread("shutdown").apply { start() }
        // A nonzero start value, so the final check shows that shutdown reset it to 0.
        runtime.g.b.g = 3
        val repository = runtime.cameraRepository
        // Futures that the test completes by hand, which holds deinitialization midway.
        val releases = List(2) { l0.k_2() }
        releases.forEachIndexed { index, release ->
            repository.cameras["$index"] =
                object : I.H_2(I.F_2(0)) {
                    // Each release logs its index and returns its own future.
                    override fun release() = release.also { log += "release$index" }
                }
        }
        val first = ResultCompleter()
        val second = ResultCompleter()
        // The first shutdown returns its tag.
        assertEquals("CameraX shutdownInternal", ChannelDispatcher(0, runtime).dispatchRun(first))
        val deinit = repository.deinitFuture
        ChannelDispatcher(0, runtime).dispatchRun(second)
        // A second shutdown while deinit is pending reuses the same future instead of starting a
        // new one.
        assertSame(deinit, repository.deinitFuture)
        val gate = CountDownLatch(1)
        // Blocks the camera executor, so steps queued there wait for countDown and the checks
        // below see the state in between.
        runtime.cameraExecutor.execute { gate.await() }
        releases[0].complete(null)
        // After one release the other camera is still releasing, and deinit stays open.
        assertEquals(1, repository.releasingCameras.size)
        assertFalse(deinit.isDone)
        releases[1].complete(null)
        // The last release completes deinit and clears the field.
        assertTrue(deinit.isDone && repository.deinitFuture == null)
        gate.countDown()
        first.l.get(5, SECONDS)
        second.l.get(5, SECONDS)
        // The full call order across both shutdowns, so reordering any step changes this string.
        assertEquals("[lifecycle, release0, release1, lifecycle, coordinator, coordinator]", "$log")
        // Shutdown also stops the replaced executor.
        assertTrue((runtime.cameraExecutor as t_2).l.isShutdown)
        assertEquals(0, runtime.g.b.g)
        runtime.f.join(5000)
        // The handler thread has ended within 5000 ms.
        assertFalse(runtime.f.isAlive)
        val empty = ResultCompleter()
        // A runtime with no cameras completes at once.
        ChannelDispatcher(0, newRuntime(log)).dispatchRun(empty)
        assertTrue(empty.l.isDone)
        // Kind 3 on the repository returns its tag and stores the completer as deinitCompleter.
        assertEquals("CameraRepository-deinit", ChannelDispatcher(3, repository).dispatchRun(empty))
        assertSame(empty, repository.deinitCompleter)
    }

    @Test
    fun fetch() {
        val task = FetchTask()
        val none = ResultCompleter()
        val received = ArrayList<Any?>()
        // Fetch before any value is set.
        ChannelDispatcher(9, task).dispatchRun(none)
        idle()
        // substringAfter strips the class prefix that ExecutionException puts before the cause's
        // message.
        assertEquals("Observable has not yet been initialized with a value.", errorOf { none.l.get() }?.substringAfter(": "))
        val observer =
            object : I.z0_2 {
                // Records each value, and errors are ignored.
                override fun a(value: Any?) {
                    received += value
                }

                override fun onError(error: Throwable) {}
            }
        dispatch(20, task, observer)
        task.m.setValue(I.v0_2("x"))
        val done = ResultCompleter()
        // Once a value is set, fetch returns a description starting with the task and " [fetch@".
        assertTrue((ChannelDispatcher(9, task).dispatchRun(done) as String).startsWith("$task [fetch@"))
        idle()
        // After the looper runs, the completer holds the value.
        assertEquals("x", done.l.get())
        dispatch(20, task, observer)
        dispatch(16, I.a0_2("c"), observer)
        dispatch(19, mapOf(observer to 0).entries.first(), I.v0_2("e"))
        // "x" appears once although kind 20 runs twice, and kinds 16 and 19 each add one value, in
        // dispatch order.
        assertEquals(listOf("x", "c", "e"), received)
    }

    @Test
    fun imageArrival() {
        val reader = MetadataFrameReader()
        val source = I.q0_2(2)
        val latest = image()
        source.add(image())
        source.add(latest)
        // Two images are queued, and kind 1 keeps only the newest.
        ChannelDispatcher(1, reader).onImageAvailable(source)
        assertEquals(1, reader.imageCount)
        assertEquals(listOf(latest), reader.images)
        val queued = ArrayList<Runnable>()
        val seen = ArrayList<Any?>()
        fun capture(retries: Int, callback: B2.f_2?): H.q_2 {
            // Queued runnables are collected instead of run, so the test decides when they
            // execute.
            val state = H.q_2(H.f_2({ queued += it }, callback, retries)) { seen += it }
            val processor = CaptureProcessor().apply { currentRequest = PendingCapture(7, state) }
            ChannelDispatcher(2, processor).onImageAvailable(source)
            return state
        }
        // One retry is allowed.
        val retry = capture(1, null)
        assertEquals(0, retry.a.remainingRetries)
        assertEquals(listOf(retry.a), seen)
        assertTrue(retry.completed)
        // The retry is spent and the request still fails with this message.
        assertEquals("Failed to acquire latest image", errorOf { retry.c.l.get() }?.substringAfter(": "))
        // A currentRequest that is not a PendingCapture still lets the processor take the image.
        val processor = CaptureProcessor().apply { currentRequest = 1 }
        source.add(latest)
        ChannelDispatcher(2, processor).onImageAvailable(source)
        assertEquals(listOf(latest), processor.images)
        // With the source closed, the next capture is set up to fail.
        source.close()
        capture(0, B2.f_2(null, O3.I_2 { seen += it }))
        // The reported failure carries an IllegalStateException as its cause.
        queued.removeAt(0).run()
        assertEquals(IllegalStateException::class.java, (seen[1] as j0_2).cause!!.javaClass)
        capture(0, null)
        // With no callback holder at all, the queued delivery fails with this message.
        assertEquals("One and only one callback is allowed.", errorOf { queued[0].run() })
    }

    @Test
    fun captureDelivery() {
        val delivered = ArrayList<Any?>()
        // Delivery runs inline, with /p.jpg as the output file.
        val request = H.f_2({ it.run() }, B2.f_2(File("/p.jpg"), O3.I_2 { delivered += it }), 0)
        request.onImage = Consumer { delivered += it }
        request.onPostview = request.onImage
        fun node() = H.o_2(H.q_2(request) {})
        val captured = image()
        // With h.g set, kind 6 closes the captured image.
        dispatch(6, node().apply { h.g = true }, captured)
        assertTrue(captured.closed)
        // A fresh node refuses kind 6 with this ordering message.
        assertEquals("onImageCaptured() must be called before onFinalResult()", errorOf { dispatch(6, node(), captured) })
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val failure = j0_2(1, "x", null)
        for ((kind, value) in listOf(6 to captured, 7 to i2.g_2(), 8 to bitmap, 9 to failure)) {
            // After h.c.b(null) on each fresh node, kinds 6 to 9 each deliver one value.
            dispatch(kind, node().apply { h.c.b(null) }, value)
        }
        // Kind 7 delivers the file path, not the value it was given.
        assertEquals(listOf(captured, "/p.jpg", bitmap, failure), delivered)
        val manager = H.s()
        val pending = node().h
        manager.o += pending
        // Kind 10 removes the pending node from manager.o.
        dispatch(10, manager, pending)
        assertTrue(manager.o.isEmpty())
    }

    @Test
    fun latestImage() {
        val analyzed = ArrayList<p0_2>()
        // An inline executor, so analysis starts during f.
        val holder = LatestImageHolder { it.run() }.apply { analyzer = Consumer { analyzed += it } }
        // older has an earlier timestamp than second.
        val (first, second, older, newest) = listOf(100L, 101L, 100L, 102L).map { image(it) }
        holder.f(first)
        holder.f(second)
        holder.f(older)
        // The older image is closed on arrival, and second stays held.
        assertTrue(older.closed && !second.closed)
        holder.f(newest)
        assertEquals(1, analyzed.size)
        // The newest image replaces and closes the held one, while analysis is still on the first
        // image.
        assertTrue(second.closed && !newest.closed)
        analyzed[0].close()
        assertTrue(first.closed)
        // Closing the analyzed image closes first and passes the held newest on, wrapped.
        assertSame(newest, (analyzed[1] as d0).l)
        val last = image(103)
        holder.f(last)
        holder.d()
        holder.d()
        // d() closes the held image, and calling it again does not throw.
        assertTrue(last.closed)
        assertNull(holder.image)
    }

    @Test
    fun postview() {
        val handler = TaskHandler(7)
        // A quarter turn swaps the 4x2 size.
        val yuv = handler.apply_2(S.b_2(image(), YUV_420_888, 90)) as Bitmap
        assertEquals(2 to 4, yuv.width to yuv.height)
        val jpeg = ByteArrayOutputStream()
        // A real 6x3 JPEG to decode.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(6, 3, 1), "jpg", jpeg)
        val jpegImage = p0_2(6, 3, JPEG, ByteBuffer.wrap(jpeg.toByteArray()), 1)
        val rotated = handler.apply_2(S.b_2(jpegImage, JPEG, 270)) as Bitmap
        // 270 also swaps the sides.
        assertEquals(3 to 6, rotated.width to rotated.height)
        // Format 1 is rejected with this message.
        assertEquals("Invalid postview image format : 1", errorOf { handler.apply_2(S.b_2(image(), 1, 0)) })
        // Three bytes are too few for a 4x2 image.
        assertEquals("Can't covert YUV to RGB", errorOf { handler.apply_2(S.b_2(image(size = 3), YUV_420_888, 0)) })
    }

    @Test
    fun featureGroup() {
        val hdr = D.a_2("hdr", null)
        val stabilization = D.a_2("stab", E.d_2.VIDEO_CAPTURE)
        val info = I.F_2(1)
        // Throws the resolved group's a, so errorOf gives "null" when there is no group and the
        // error message otherwise.
        fun resolve(required: Set<D.a_2>, preferred: List<D.a_2> = emptyList(), useCase: O0_2 = O0_2(E.d_2.PREVIEW)) =
            errorOf {
                val group = TaskHandler.resolveFeatureGroup(s0(preferred, listOf(useCase), required), info)
                throw Exception(group?.a.toString())
            }
        // No required features and nothing preferred gives no group.
        assertEquals("null", resolve(emptySet()))
        assertEquals("UseCase(UNDEFINED) is not supported", resolve(setOf(hdr), useCase = O0_2(E.d_2.UNDEFINED)))
        // stab needs a VIDEO_CAPTURE use case, which is absent here.
        assertEquals("VIDEO_CAPTURE must be added for stab", resolve(setOf(stabilization)))
        // hdr is not yet among info.supported.
        assertEquals("Feature group is not supported", resolve(setOf(hdr)))
        info.supported += hdr
        // With hdr supported, the preferred list drops stab, whose use case is missing, and keeps
        // hdr.
        assertEquals("[hdr]", resolve(emptySet(), listOf(stabilization, hdr)))
    }

    @Test
    fun remainingKinds() {
        val received = ArrayList<Any?>()
        val consumer = I.p0_2 { received += it }
        val values = listOf(e_2(), u0(), M0_2())
        dispatch(0, values[0], consumer)
        dispatch(3, values[1], consumer)
        dispatch(4, x0_2 { received += it }, values[2])
        // Kinds 0, 3 and 4 each pass one value on, in order.
        assertEquals(values, received)
        val readers = List(2) { I.q0_2(1) }
        dispatch(2, C0_2(readers[0]), C0_2(readers[1]))
        dispatch(2, C0_2(readers[0]), null)
        // After kind 2, given a reader or null, both readers refuse acquireLatestImage.
        assertTrue(readers.all { errorOf { it.acquireLatestImage() } != null })
        val channel = Channel<Any?>(9)
        val tracker = D1.f_2().apply { e = true }
        val controller =
            object : C1.c_2 {
                // e is true only for true, and d always returns 5.
                override fun e(value: Any?) = value == true

                override fun d() = 5
            }
        val listeners = listOf(C1.a_2(controller, C1.ProducerScope(channel)))
        dispatch(5, listeners, tracker)
        tracker.e = false
        dispatch(5, listeners, tracker)
        // Over the two kind-5 dispatches, the channel gets a B1.b_2 carrying the 5 from d(), then
        // B1.a_2.a.
        assertEquals(5, (channel.tryReceive().getOrNull() as B1.b_2).a)
        assertSame(B1.a_2.a, channel.tryReceive().getOrNull())
        val info = I.F_2(0)
        val stateObserver = I.I_2 { received += it }
        info.state.setValue("open")
        dispatch(14, info, stateObserver)
        // Kind 14 hands the current state to the observer.
        assertEquals("open", received.last())
        dispatch(13, I.H_2(info), stateObserver)
        // Kind 13 leaves the state's c at 0.
        assertEquals(0, info.state.c)
        val registry = app.cameraimpl.CameraRegistry()
        val camera = I.H_2(info)
        val finished = ResultCompleter()
        registry.releasingCameras += camera
        registry.deinitCompleter = finished
        dispatch(15, registry, camera)
        // Removing the last releasing camera completes deinitCompleter and clears it.
        assertTrue(finished.l.isDone && registry.deinitCompleter == null)
        val surface = I.e0_2()
        surface.e.completeExceptionally(Exception())
        // A surface whose termination failed makes kind 17 throw this message.
        assertEquals(
            "DeferrableSurface $surface [closed: false, use_count: 0] terminated with unexpected exception.",
            errorOf { dispatch(17, surface, "trace") },
        )
        val mediator = K.r_2()
        val source = androidx.lifecycle.C_2()
        mediator.f { received += "mediated:$it" }
        dispatch(21, mediator, source)
        source.setValue(1)
        // Kind 21 connects source to mediator, so the value 1 reaches the mediator's observer.
        assertEquals("mediated:1", received.last())
        // The same source cannot be added twice.
        assertEquals("This source was already added with the different observer", errorOf { dispatch(21, mediator, source) })
        val completer = ResultCompleter()
        val future = l0.k_2()
        dispatch(24, completer, future)
        // Kind 24 completes the completer and cancels the future.
        assertTrue(completer.l.isDone && future.isCancelled)
        val latch = CountDownLatch(2)
        dispatch(22, A3.g_2 { latch.countDown() }, latch)
        // The runnable's exception comes out of kind 22 with its message.
        assertEquals("x", errorOf { dispatch(22, A3.g_2 { throw IllegalStateException("x") }, latch) })
        // The latch counts down on both dispatches, even when the runnable throws.
        assertEquals(0L, latch.count)
    }
}
