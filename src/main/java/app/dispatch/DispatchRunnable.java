/*
 * Packs a task kind and two operands into one Runnable, so many small jobs can be posted to
 * executors through a single class. run() casts the operands by kind and does that job. Kinds 7
 * and 9 post new instances of kinds 12 and 11 on the request's callback executor c, so the final
 * delivery runs on that executor and not on the caller's thread. Other kinds tear down a camera
 * runtime, deliver observable values, register mediator sources, build a method channel, or answer
 * a result with success or an error code. Every throwable that leaves a case goes through
 * rethrowUnchecked.
 */
package app.dispatch;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.cameraimpl.CameraRegistry;
import app.futures.ResultCompleter;
import app.loader.FetchTask;
import C.*;
import io.flutter.view.FlutterCallbackInformation;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import kotlinx.coroutines.CompletableDeferred;

import org.json.JSONObject;

// Runs one of several small tasks, selected by kind, on the two captured values.
public final class DispatchRunnable implements java.lang.Runnable {
    /**
     * Picks the case in run(). Any value outside 0 to 28, negative ones included, falls to the
     * default case.
     */
    public final int kind;

    /**
     * Its expected type depends on kind. A wrong type only fails, with ClassCastException, when
     * run() executes.
     */
    public final Object first;

    /**
     * May be null only where a case allows it, such as the second object in kind 2 or the null
     * error string in the default case.
     */
    public final Object second;

    /**
     * Stores the three values without checking them; casts happen only inside run().
     */
    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @java.lang.Override
    public final void run() {
        try {
            switch (kind) {
                case 0: {
                    e_2 target = (e_2) first;
                    I.p0_2 consumer = (I.p0_2) second;
                    consumer.a(target);
                    break;
                }
                case 1: {
                    // Teardown order: clear the cache under its lock, call registry.j.J(), shut
                    // down the executor's service, quit f, then complete the completer with null.
                    // Anyone waiting on the completer therefore resumes only after every earlier
                    // step has run.
                    CameraRuntime owner = (CameraRuntime) first;
                    ResultCompleter completer = (ResultCompleter) second;
                    v.p_2 registry = owner.g;
                    A.a_2 cache = registry.b;
                    // The four clears and the reset of g are done as one step, as seen by any code
                    // that also locks a_3.
                    synchronized (cache.a_3) {
                        cache.c.clear();
                        cache.d.clear();
                        cache.f.clear();
                        cache.e.clear();
                        cache.g = 0;
                    }
                    registry.j.J();
                    // With f null, the executor shutdown and quit are skipped, but the completer
                    // is still completed.
                    if (owner.f != null) {
                        Executor executor = owner.cameraExecutor;
                        if (executor instanceof t_2) {
                            t_2 queuedExecutor = (t_2) executor;
                            // The isShutdown check, made under e, means a repeated teardown does
                            // not call shutdown a second time.
                            synchronized (queuedExecutor.e) {
                                if (!queuedExecutor.l.isShutdown()) {
                                    queuedExecutor.l.shutdown();
                                }
                            }
                        }
                        owner.f.quit();
                    }
                    completer.b(null);
                    break;
                }
                case 2: {
                    ((C0_2) first).d();
                    C0_2 other = (C0_2) second;
                    if (other != null) {
                        other.d();
                        break;
                    }
                    break;
                }
                case 3: {
                    u0 target = (u0) first;
                    I.p0_2 consumer = (I.p0_2) second;
                    consumer.a(target);
                    break;
                }
                case 4:
                    ((x0_2) first).a((M0_2) second);
                    break;
                case 5: {
                    D1.f_2 tracker = (D1.f_2) second;
                    for (C1.a_2 listener : (List<C1.a_2>) first) {
                        // For each listener, its controller tests tracker.e. A true result sends a
                        // new B1.b_2 carrying the reason from d(); a false result sends the shared
                        // B1.a_2.a. trySend does not suspend, so a full channel can refuse the
                        // state.
                        Object value = tracker.e;
                        C1.c_2 controller = listener.a;
                        B1.c_2 state;
                        if (controller.e(value)) {
                            int reason = controller.d();
                            state = new B1.b_2(reason);
                        } else {
                            state = B1.a_2.a;
                        }
                        listener.b.getChannel().trySend_JP2dKIU(state);
                    }
                    break;
                }
                case 6: {
                    // If request.g is set, the image is closed here and never handed on. Otherwise
                    // the image goes to the callbacks' executor c inside an H.t_2 with flag 0.
                    H.o_2 owner = (H.o_2) first;
                    p0_2 image = (p0_2) second;
                    H.q_2 request = owner.h;
                    O4.l_2.d();
                    if (request.g) {
                        image.close();
                        break;
                    } else {
                        O4.d_2.g("onImageCaptured() must be called before onFinalResult()", request.c.l.isDone());
                        request.a();
                        H.f_2 callbacks = request.a;
                        callbacks.c.execute(new H.t_2(callbacks, image, 0));
                        break;
                    }
                }
                case 7: {
                    H.o_2 owner = (H.o_2) first;
                    i2.g_2 output = (i2.g_2) second;
                    // Unlike case 6, nothing is closed when request.g is set. Otherwise the output
                    // is delivered by posting kind 12 on executor c.
                    H.q_2 request = owner.h;
                    O4.l_2.d();
                    if (!request.g) {
                        O4.d_2.g("onImageCaptured() must be called before onFinalResult()", request.c.l.isDone());
                        request.a();
                        H.f_2 callbacks = request.a;
                        callbacks.c.execute(new DispatchRunnable(12, callbacks, output));
                        break;
                    }
                    break;
                }
                case 8: {
                    H.o_2 owner = (H.o_2) first;
                    Bitmap bitmap = (Bitmap) second;
                    H.q_2 request = owner.h;
                    O4.l_2.d();
                    // Unlike cases 6, 7 and 9, this bitmap path skips the O4.d_2.g check and the
                    // request.a() call, and posts H.t_2 with flag 1.
                    if (!request.g) {
                        H.f_2 callbacks = request.a;
                        callbacks.c.execute(new H.t_2(callbacks, bitmap, 1));
                        break;
                    }
                    break;
                }
                case 9: {
                    H.o_2 owner = (H.o_2) first;
                    j0_2 result = (j0_2) second;
                    H.q_2 request = owner.h;
                    O4.l_2.d();
                    // Same steps as case 7, except that O4.l_2.d() is called once more just before
                    // kind 11 is posted with the result.
                    if (!request.g) {
                        O4.d_2.g("onImageCaptured() must be called before onFinalResult()", request.c.l.isDone());
                        request.a();
                        O4.l_2.d();
                        H.f_2 callbacks = request.a;
                        callbacks.c.execute(new DispatchRunnable(11, callbacks, result));
                        break;
                    }
                    break;
                }
                case 10:
                    ((H.s) first).o.remove((H.q_2) second);
                    break;
                case 11: {
                    H.f_2 callbacks = (H.f_2) first;
                    j0_2 result = (j0_2) second;
                    B2.f_2 callback = callbacks.d;
                    // A null callbacks.d throws here, on the executor running this task, through
                    // the outer catch.
                    if (callback == null) {
                        throw new IllegalStateException("One and only one callback is allowed.");
                    }
                    callback.R(result);
                    break;
                }
                case 12: {
                    H.f_2 callbacks = (H.f_2) first;
                    i2.g_2 output = (i2.g_2) second;
                    B2.f_2 callback = callbacks.d;
                    // The output operand is only checked for null and not used further. The
                    // callback's e must be a File, and its absolute path goes with callback.l to
                    // O3.n0_2.b.
                    Objects.requireNonNull(callback);
                    Objects.requireNonNull(output);
                    File file = (File) callback.e;
                    O3.n0_2.b(file.getAbsolutePath(), (O3.I_2) callback.l);
                    break;
                }
                case 13:
                    ((I.H_2) first).l().s().j((androidx.lifecycle.D_2) second);
                    break;
                case 14:
                    ((I.F_2) first).s().f((I.I_2) second);
                    break;
                case 15: {
                    CameraRegistry registry = (CameraRegistry) first;
                    final I.H_2 camera = (I.H_2) second;
                    // The removal and the possible completion of the deinit future happen together
                    // for any code that also holds registry.lock.
                    synchronized (registry.lock) {
                        registry.releasingCameras.remove(camera);
                        // Only when the last camera leaves is deinitCompleter completed with null and then
                        // cleared with deinitFuture.
                        if (registry.releasingCameras.isEmpty()) {
                            // Throws NullPointerException if deinitCompleter was already cleared.
                            registry.deinitCompleter.getClass();
                            registry.deinitCompleter.b(null);
                            registry.deinitCompleter = null;
                            registry.deinitFuture = null;
                        }
                    }
                    break;
                }
                case 16: {
                    I.a0_2 source = (I.a0_2) first;
                    I.z0_2 observer = (I.z0_2) second;
                    try {
                        // Never thrown; declares the checked exceptions handled below.
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // An ExecutionException or InterruptedException escaping this read or call
                        // goes to observer.onError. Any other throwable leaves run() through the
                        // outer catch.
                        observer.a(source.e.l);
                    } catch (ExecutionException | InterruptedException e) {
                        observer.onError(e);
                    }
                    break;
                }
                case 17: {
                    I.e0_2 surface = (I.e0_2) first;
                    String stackTrace = (String) second;
                    try {
                        // get() blocks this thread until surface.e finishes. On normal completion
                        // the static counter n is decremented, and the new value is passed with m
                        // to surface.e.
                        surface.e.get();
                        surface.e("Surface terminated", I.e0_2.n.decrementAndGet(), I.e0_2.m.get());
                    } catch (Exception e) {
                        // Any exception from the wait or the call is logged with the
                        // caller-supplied stack trace. An IllegalArgumentException is then thrown,
                        // holding the closed flag and use count read under a_3, with the original
                        // as cause.
                        a.b_2.v("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                        synchronized (surface.a_3) {
                            Boolean closed = surface.c;
                            int useCount = surface.b;
                            String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                    surface, closed, useCount);
                            throw new IllegalArgumentException(message, e);
                        }
                    }
                    break;
                }
                case 18: {
                    FetchTask observable = (FetchTask) first;
                    ResultCompleter completer = (ResultCompleter) second;
                    I.v0_2 state = (I.v0_2) observable.m.d();
                    // With no value yet, the completer fails instead of being left pending.
                    // Otherwise it completes with state.a.
                    if (state == null) {
                        completer.d(new IllegalStateException("Observable has not yet been initialized with a value."));
                    } else {
                        completer.b(state.a);
                    }
                    break;
                }
                case 19: {
                    Map.Entry entry = (Map.Entry) first;
                    I.v0_2 state = (I.v0_2) second;
                    ((I.z0_2) entry.getKey()).a(state.a);
                    break;
                }
                case 20: {
                    FetchTask observable = (FetchTask) first;
                    I.z0_2 observer = (I.z0_2) second;
                    I.v0_2 state = (I.v0_2) observable.m.d();
                    // Same read as case 18, but when there is no value yet the observer is simply
                    // not called.
                    if (state != null) {
                        observer.a(state.a);
                    }
                    break;
                }
                case 21: {
                    K.r_2 mediator = (K.r_2) first;
                    androidx.lifecycle.C_2 source = (androidx.lifecycle.C_2) second;
                    // A fresh K.q_2 and I.u0 wrap the mediator on every run, before the null check
                    // of source.
                    K.q_2 callback = new K.q_2(0, mediator);
                    I.u0 observer = new I.u0(1, callback);
                    if (source == null) {
                        throw new NullPointerException("source cannot be null");
                    }
                    androidx.lifecycle.B_2 link = new androidx.lifecycle.B_2(source, observer);
                    // Adds the source to the map unless it is already present.
                    p.f_2 sources = mediator.l;
                    p.c_2 existingEntry = sources.a(source);
                    Object existing = null;
                    // A source already present keeps its old link, and the link built above is
                    // discarded.
                    if (existingEntry != null) {
                        existing = existingEntry.l;
                    } else {
                        // New entries join the tail of a doubly linked list. n counts entries, e
                        // is the head and l the tail; on an empty list both e and l point at the
                        // new entry.
                        p.c_2 newEntry = new p.c_2(source, link);
                        sources.n++;
                        p.c_2 last = sources.l;
                        if (last == null) {
                            sources.e = newEntry;
                            sources.l = newEntry;
                        } else {
                            // Links the new node after the old tail in both directions before
                            // moving the tail pointer.
                            last.m = newEntry;
                            newEntry.n = last;
                            sources.l = newEntry;
                        }
                    }
                    androidx.lifecycle.B_2 previous = (androidx.lifecycle.B_2) existing;
                    // observer is newly allocated on each run, so it can never be identical to a
                    // stored one. Adding a source that is already present therefore always throws
                    // here.
                    if (previous != null && previous.b != observer) {
                        throw new IllegalArgumentException("This source was already added with the different observer");
                    }
                    // Only a newly added source is attached, and only while mediator.c is above
                    // zero. With c at zero, the link stays stored but is not passed to source.f.
                    if (previous == null && mediator.c > 0) {
                        source.f(link);
                    }
                    break;
                }
                case 22: {
                    A3.g_2 task = (A3.g_2) first;
                    CountDownLatch countDownLatch = (CountDownLatch) second;
                    // countDown sits in finally, so a thread waiting on the latch is released even
                    // when the task throws. The exception still propagates afterwards.
                    try {
                        task.run();
                    } finally {
                        countDownLatch.countDown();
                    }
                    return;
                }
                case 23: {
                    Context context = (Context) first;
                    CompletableDeferred result = (CompletableDeferred) second;
                    try {
                        // The handle is read with getLong from the object that a.a_2.m(context)
                        // returns, and -1 means none was stored. Every failure path completes the
                        // deferred with null, so it never stays pending.
                        long handle = a.a_2.m(context).getLong("com.bbflight.background_downloader.callbackDispatcherRawHandle", -1L);
                        if (handle == -1L) {
                            Log.w("Callbacks", "getMethodChannel without registered callbackDispatcherRawHandle");
                            result.complete(null);
                        } else {
                            A3.b_2 dartExecutor = new z3.c_2(context, false).c;
                            FlutterCallbackInformation flutterCallbackInformation = FlutterCallbackInformation.lookupCallbackInformation(handle);
                            if (flutterCallbackInformation == null) {
                                Log.w("Callbacks", "invokeOnStartCallback failed to find callbackDispatcher");
                                result.complete(null);
                            } else {
                                String bundlePath = X1.p_2.C().l.e.c;
                                AssetManager assets = context.getAssets();
                                // Hands the assets, bundle path and callback information to
                                // dartExecutor.d. It then builds the callbacks channel on
                                // dartExecutor.p, keeps it in the static L1.q0_2.b, and completes
                                // the deferred with it.
                                dartExecutor.d(new A2.i_2(2, assets, bundlePath, flutterCallbackInformation));
                                A0.o_2 messenger = (A0.o_2) dartExecutor.p;
                                J3.p_2 channel = new J3.p_2(messenger, "com.bbflight.background_downloader.callbacks");
                                L1.q0_2.b = channel;
                                result.complete(channel);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Callbacks", "Error creating MethodChannel", e);
                        result.complete(null);
                    }
                    return;
                }
                case 24: {
                    ResultCompleter completer = (ResultCompleter) first;
                    l0.k_2 future = (l0.k_2) second;
                    // The completer receives null before the future is cancelled, with
                    // interruption allowed.
                    completer.b(null);
                    future.cancel(true);
                    break;
                }
                case 25: {
                    M1.a_2 holder = (M1.a_2) first;
                    holder.b.b(second);
                    break;
                }
                case 26: {
                    M1.k_2 handler = (M1.k_2) first;
                    JSONObject error = (JSONObject) second;
                    J3.p_2 channel = handler.l;
                    // With no channel set, the error is dropped silently. Otherwise its JSON text
                    // is passed as notifyError with null as the third argument.
                    if (channel != null) {
                        channel.a("notifyError", error.toString(), null);
                    }
                    break;
                }
                case 27: {
                    byte[] bytes = (byte[]) first;
                    I3.k_2 result = (I3.k_2) second;
                    // A null byte array stands for a failed encode and is reported as
                    // ENCODE_FAILED. Any array, even an empty one, is returned as success.
                    if (bytes == null) {
                        result.d("ENCODE_FAILED", "NV21 to JPEG failed", null);
                    } else {
                        result.b(bytes);
                    }
                    break;
                }
                case 28: {
                    ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) first;
                    byte[] data = (byte[]) second;
                    // Closing the auto-close stream also closes the descriptor, whether or not the
                    // write succeeds. Write errors are only logged, not rethrown.
                    try (ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream =
                                 new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor)) {
                        autoCloseOutputStream.write(data);
                    } catch (Exception e) {
                        Log.w("OnDeviceStt", "pipe write ended: " + e);
                    }
                    break;
                }
                default: {
                    String error = (String) first;
                    I3.k_2 result = (I3.k_2) second;
                    // A null string means success with a null value. Any other string, even an
                    // empty one, becomes the message of a VAD_LOAD_FAILED error.
                    if (error == null) {
                        result.b(null);
                    } else {
                        result.d("VAD_LOAD_FAILED", error, null);
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable leaves unchanged, so a checked exception reaches the executor
            // with its own type and is not wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails and the method never returns. Callers write
        // throw rethrowUnchecked(...) only to satisfy the compiler.
        throw (T) thrown;
    }
}
