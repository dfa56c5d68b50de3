package app.dispatch

import C.*
import android.graphics.Bitmap
import android.graphics.ImageFormat.*
import android.os.*
import app.camera.CaptureProcessor
import app.capture.PendingCapture
import app.downloader.TaskHandler
import app.futures.ResultCompleter as Rc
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
    private fun img(ts: Long = 1, n: Int = 12) = p0_2(4, 2, YUV_420_888, ByteBuffer.allocate(n), ts)
    private fun run(k: Int, a: Any?, b: Any?) = DispatchRunnable(k, a, b).run()
    private fun idle() = org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle()
    private fun eq(a: Any?, b: Any?) = assertEquals(a, b)
    private fun cd(k: Int, p: Any?) = ChannelDispatcher(k, p)
    private fun err(b: () -> Unit) = try { b(); null } catch (e: Exception) { e.message }
    private fun runtime(log: MutableList<String>) = CameraRuntime().apply {
        lifecycle = CameraRuntime.Lifecycle { log += "lifecycle" }; g.j = v.p_2.Coordinator { log += "coordinator" }
        cameraExecutor = android.support.v4.media.session.a_2.k()
    }

    @Test fun shutdown() {
        val log = ArrayList<String>()
        val rt = runtime(log).apply { cameraExecutor = t_2(); f = HandlerThread("s").apply { start() }; g.b.g = 3 }
        val repo = rt.cameraRepository; val rel = List(2) { l0.k_2() }
        rel.forEachIndexed { i, r -> repo.cameras["$i"] = object : I.H_2(I.F_2(0)) { override fun release() = r.also { log += "release$i" } } }
        val first = Rc(); val second = Rc()
        eq("CameraX shutdownInternal", cd(0, rt).dispatchRun(first))
        val deinit = repo.deinitFuture; cd(0, rt).dispatchRun(second); assertSame(deinit, repo.deinitFuture)
        val gate = CountDownLatch(1); rt.cameraExecutor.execute { gate.await() }
        rel[0].complete(null); eq(1, repo.releasingCameras.size); assertFalse(deinit.isDone)
        rel[1].complete(null); assertTrue(deinit.isDone && repo.deinitFuture == null)
        gate.countDown(); first.l.get(5, SECONDS); second.l.get(5, SECONDS)
        eq("[lifecycle, release0, release1, lifecycle, coordinator, coordinator]", "$log")
        assertTrue((rt.cameraExecutor as t_2).l.isShutdown); eq(0, rt.g.b.g)
        rt.f.join(5000); assertFalse(rt.f.isAlive)
        val empty = Rc(); cd(0, runtime(log)).dispatchRun(empty); assertTrue(empty.l.isDone)
        eq("CameraRepository-deinit", cd(3, repo).dispatchRun(empty)); assertSame(empty, repo.deinitCompleter)
    }

    @Test fun fetch() {
        val task = FetchTask(); val none = Rc(); val got = ArrayList<Any?>()
        cd(9, task).dispatchRun(none); idle()
        eq("Observable has not yet been initialized with a value.", err { none.l.get() }?.substringAfter(": "))
        val observer = object : I.z0_2 { override fun a(v: Any?) { got += v }; override fun onError(e: Throwable) {} }
        run(20, task, observer); task.m.setValue(I.v0_2("x")); val done = Rc()
        assertTrue((cd(9, task).dispatchRun(done) as String).startsWith("$task [fetch@"))
        idle(); eq("x", done.l.get())
        run(20, task, observer); run(16, I.a0_2("c"), observer); run(19, mapOf(observer to 0).entries.first(), I.v0_2("e"))
        eq(listOf("x", "c", "e"), got)
    }

    @Test fun imageArrival() {
        val reader = MetadataFrameReader(); val source = I.q0_2(2); val image = img()
        source.add(img()); source.add(image); cd(1, reader).onImageAvailable(source)
        eq(1, reader.imageCount); eq(listOf(image), reader.images)
        val queued = ArrayList<Runnable>(); val seen = ArrayList<Any?>()
        fun capture(retries: Int, callback: B2.f_2?): H.q_2 {
            val state = H.q_2(H.f_2({ queued += it }, callback, retries)) { seen += it }
            cd(2, CaptureProcessor().apply { currentRequest = PendingCapture(7, state) }).onImageAvailable(source)
            return state
        }
        val retry = capture(1, null)
        eq(0, retry.a.remainingRetries); eq(listOf(retry.a), seen); assertTrue(retry.completed)
        eq("Failed to acquire latest image", err { retry.c.l.get() }?.substringAfter(": "))
        val processor = CaptureProcessor().apply { currentRequest = 1 }
        source.add(image); cd(2, processor).onImageAvailable(source); eq(listOf(image), processor.images)
        source.close(); capture(0, B2.f_2(null, O3.I_2 { seen += it }))
        queued.removeAt(0).run(); eq(IllegalStateException::class.java, (seen[1] as j0_2).cause!!.javaClass)
        capture(0, null); eq("One and only one callback is allowed.", err { queued[0].run() })
    }

    @Test fun captureDelivery() {
        val out = ArrayList<Any?>()
        val request = H.f_2({ it.run() }, B2.f_2(File("/p.jpg"), O3.I_2 { out += it }), 0)
            .apply { onImage = Consumer { out += it }; onPostview = onImage }
        fun node() = H.o_2(H.q_2(request) {})
        val image = img(); run(6, node().apply { h.g = true }, image); assertTrue(image.closed)
        eq("onImageCaptured() must be called before onFinalResult()", err { run(6, node(), image) })
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); val failure = j0_2(1, "x", null)
        listOf(6 to image, 7 to i2.g_2(), 8 to bitmap, 9 to failure).forEach { (k, v) -> run(k, node().apply { h.c.b(null) }, v) }
        eq(listOf(image, "/p.jpg", bitmap, failure), out)
        val manager = H.s(); val q = node().h; manager.o += q; run(10, manager, q); assertTrue(manager.o.isEmpty())
    }

    @Test fun latestImage() {
        val analyzed = ArrayList<p0_2>()
        val holder = LatestImageHolder { it.run() }.apply { analyzer = Consumer { analyzed += it } }
        val (a, b, c, d) = listOf(100L, 101L, 100L, 102L).map { img(it) }
        holder.f(a); holder.f(b); holder.f(c); assertTrue(c.closed && !b.closed)
        holder.f(d); eq(1, analyzed.size); assertTrue(b.closed && !d.closed)
        analyzed[0].close(); assertTrue(a.closed); assertSame(d, (analyzed[1] as d0).l)
        val e = img(103); holder.f(e); holder.d(); holder.d(); assertTrue(e.closed); assertNull(holder.image)
    }

    @Test fun postview() {
        val th = TaskHandler(7)
        val yuv = th.apply_2(S.b_2(img(), YUV_420_888, 90)) as Bitmap; eq(2 to 4, yuv.width to yuv.height)
        val jpeg = ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(6, 3, 1), "jpg", it) }
        val rotated = th.apply_2(S.b_2(p0_2(6, 3, JPEG, ByteBuffer.wrap(jpeg.toByteArray()), 1), JPEG, 270)) as Bitmap
        eq(3 to 6, rotated.width to rotated.height)
        eq("Invalid postview image format : 1", err { th.apply_2(S.b_2(img(), 1, 0)) })
        eq("Can't covert YUV to RGB", err { th.apply_2(S.b_2(img(n = 3), YUV_420_888, 0)) })
    }

    @Test fun featureGroup() {
        val hdr = D.a_2("hdr", null); val stab = D.a_2("stab", E.d_2.VIDEO_CAPTURE); val info = I.F_2(1)
        fun fg(req: Set<D.a_2>, pref: List<D.a_2> = emptyList(), uc: O0_2 = O0_2(E.d_2.PREVIEW)) =
            err { TaskHandler.resolveFeatureGroup(s0(pref, listOf(uc), req), info).let { throw Exception(it?.a.toString()) } }
        eq("null", fg(emptySet()))
        eq("UseCase(UNDEFINED) is not supported", fg(setOf(hdr), uc = O0_2(E.d_2.UNDEFINED)))
        eq("VIDEO_CAPTURE must be added for stab", fg(setOf(stab)))
        eq("Feature group is not supported", fg(setOf(hdr)))
        info.supported += hdr; eq("[hdr]", fg(emptySet(), listOf(stab, hdr)))
    }

    @Test fun remainingKinds() {
        val got = ArrayList<Any?>(); val consumer = I.p0_2 { got += it }
        val values = listOf(e_2(), u0(), M0_2())
        run(0, values[0], consumer); run(3, values[1], consumer); run(4, x0_2 { got += it }, values[2]); eq(values, got)
        val r = List(2) { I.q0_2(1) }; run(2, C0_2(r[0]), C0_2(r[1])); run(2, C0_2(r[0]), null)
        assertTrue(r.all { err { it.acquireLatestImage() } != null })
        val channel = Channel<Any?>(9); val tracker = D1.f_2().apply { this.e = true }
        val ctl = object : C1.c_2 { override fun e(v: Any?) = v == true; override fun d() = 5 }
        val listeners = listOf(C1.a_2(ctl, C1.ProducerScope(channel)))
        run(5, listeners, tracker); tracker.e = false; run(5, listeners, tracker)
        eq(5, (channel.tryReceive().getOrNull() as B1.b_2).a); assertSame(B1.a_2.a, channel.tryReceive().getOrNull())
        val info = I.F_2(0); val obs = I.I_2 { got += it }
        info.state.setValue("open"); run(14, info, obs); eq("open", got.last()); run(13, I.H_2(info), obs); eq(0, info.state.c)
        val registry = app.cameraimpl.CameraRegistry(); val cam = I.H_2(info); val fin = Rc()
        registry.releasingCameras += cam; registry.deinitCompleter = fin; run(15, registry, cam)
        assertTrue(fin.l.isDone && registry.deinitCompleter == null)
        val surface = I.e0_2(); surface.e.completeExceptionally(Exception())
        eq("DeferrableSurface $surface [closed: false, use_count: 0] terminated with unexpected exception.", err { run(17, surface, "trace") })
        val mediator = K.r_2(); val source = androidx.lifecycle.C_2(); mediator.f { got += "m:$it" }
        run(21, mediator, source); source.setValue(1); eq("m:1", got.last())
        eq("This source was already added with the different observer", err { run(21, mediator, source) })
        val completer = Rc(); val future = l0.k_2(); run(24, completer, future); assertTrue(completer.l.isDone && future.isCancelled)
        val latch = CountDownLatch(2); run(22, A3.g_2 { latch.countDown() }, latch)
        eq("x", err { run(22, A3.g_2 { throw IllegalStateException("x") }, latch) }); eq(0L, latch.count)
    }
}
