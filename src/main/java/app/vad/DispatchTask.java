/*
 * Pairs two untyped objects with an integer selector, so one Runnable class can carry many
 * unrelated deferred actions to executors, handlers or the GL thread. Each run casts first and
 * second to the types its branch expects, so the caller must match kind to the objects it passes
 * or the cast throws ClassCastException. The branches cover channel replies for VAD inference,
 * creating GL input and output surfaces for single and dual surface processors, audio capture
 * state changes, recording and stream bookkeeping, and listener notification. Any kind not
 * matched, including values above 28, falls to the default branch, which hands a state snapshot to
 * a listener.
 */
package app.vad;

import app.dispatch.SurfaceOutputEvent;
import app.dispatch.SurfaceRequestHolder;

import audio.AudioSourceCallback;

import audiosource.AudioCapture;
import audiosource.AudioCaptureException;
import audiosource.AudioReader;
import audiosource.ReaderTask;

import camera.ImageReleaseListener;
import camera.Ordinals;

import channel.ChannelResult;

import completion.Completion;

import config.ConfigSnapshot;

import consumers.IndexedConsumer;

import dual.DualGlRenderer;
import dual.DualSurfaceProcessor;

import effects.GlRenderer;
import effects.InputSurfaceCleanup;
import effects.OutputSurface;
import effects.QueuedRequest;
import effects.SurfaceProcessor;

import executors.GlExecutor;

import forwarding.Forwarder;

import functions.ValueConsumer;

import futures.ResultFuture;

import gl.GlChecks;

import holders.ValueHolder;

import launch.LaunchAction;
import launch.LaunchHost;
import launch.LaunchRequest;

import logging.Logger;

import observers.ValueObserver;

import pipeline.ListenerHost;
import pipeline.ListenerHostImpl;
import pipeline.SourceToken;
import pipeline.StateListener;

import recording.RecordEvent;
import recording.RecordingController;
import recording.RecordingListener;
import recording.RecordingSession;

import relay.RelayCallback;

import runtime.Outcome;

import resume.ResumeTarget;
import resume.Resumer;
import resume.SurfaceReleaseHandler;

import runnables.NotifyRunnable;

import state.StateSnapshot;

import streams.StreamCoordinator;
import streams.StreamNotifier;
import streams.StreamSession;
import streams.StreamTarget;

import sync.CompletionSignal;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.SurfaceTexture;
import android.media.ImageWriter;
import android.util.Size;
import android.view.Surface;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several small actions on two captured objects, selected by {@code kind}.
 */
public final class DispatchTask implements Runnable {

    /**
     * The two payloads mean different things for each kind; run copies them into locals once and
     * casts them per branch.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        final Object second = this.second;
        final Object first = this.first;
        switch (this.kind) {
            // A null array is the failure signal, reported as a VAD_FAILED channel error; a
            // non-null array is sent back unchanged as the success value.
            case 0: {
                double[] result = (double[]) first;
                ChannelResult callback = (ChannelResult) second;
                if (result == null) {
                    callback.error("VAD_FAILED", "inference failed", null);
                } else {
                    callback.success(result);
                }
                return;
            }

            case 1:
                ((ImageReleaseListener) first).onImageReleased((ImageWriter) second);
                return;

            // get() may throw InterruptedException or ExecutionException. Either one is passed to
            // Resumer.fail with the same target, so it does not escape run.
            case 2: {
                ResultFuture future = (ResultFuture) first;
                ResumeTarget target = (ResumeTarget) second;
                try {
                    Resumer.resume((Outcome) future.get(), target);
                    return;
                } catch (InterruptedException | ExecutionException e) {
                    Resumer.fail(target, e);
                    return;
                }
            }

            case 3: {
                ((SurfaceProcessor) first).queuedRequests.add((QueuedRequest) second);
                return;
            }

            // Asks the output for its Surface on the processor's executor, passing an
            // IndexedConsumer of index 1 bound to this processor and output. It then registers
            // that surface with the renderer and records the output-to-surface pair in
            // outputSurfaces.
            case 4: {
                SurfaceProcessor processor = (SurfaceProcessor) first;
                OutputSurface output = (OutputSurface) second;
                Surface surface = output.getSurface(processor.executor, new IndexedConsumer(1, processor, output));
                processor.renderer.registerOutputSurface(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }

            // Builds the input surface for a single-texture processor. inputCount is raised first,
            // then the checks require an initialized renderer and a call on its GL thread, because
            // the new SurfaceTexture is bound to the renderer's texture name.
            case 5: {
                SurfaceProcessor processor = (SurfaceProcessor) first;
                SurfaceRequestHolder request = (SurfaceRequestHolder) second;
                processor.inputCount++;
                GlRenderer renderer = processor.renderer;
                GlChecks.checkState(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);
                int textureName = renderer.textureName;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
                Size size = request.resolution;
                // The buffer takes the requested resolution, so a 1280x720 request gives a
                // 1280x720 default buffer.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                GlExecutor executor = processor.executor;
                // The request listener is registered on the GL executor before the surface is
                // provided. InputSurfaceCleanup receives the processor, request, texture and
                // surface together.
                request.addListener(executor, new RelayCallback(7, processor, request));
                request.provideSurface(surface, executor, new InputSurfaceCleanup(processor, request, surfaceTexture, surface));
                // With a handler argument, Android delivers frame-available callbacks to the
                // processor on that handler's thread.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
                return;
            }

            // The consumer is read from the AtomicReference when this runs, so whatever consumer
            // is stored at that moment receives the event.
            case 6:
                ((ValueConsumer) ((AtomicReference) second).get()).accept(new SurfaceOutputEvent((OutputSurface) first));
                return;
            case 7:
                ((ValueObserver) second).onValue(((ValueHolder) first).value);
                return;
            // Same setup as the single processor, but the request's primary flag chooses which of
            // the renderer's two texture names backs the new SurfaceTexture and which processor
            // field stores it.
            case 8: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) first;
                SurfaceRequestHolder request = (SurfaceRequestHolder) second;
                processor.inputCount++;
                DualGlRenderer renderer = processor.renderer;
                boolean primary = request.primary;
                Size size = request.resolution;
                GlChecks.checkState(renderer.initialized, true);
                GlChecks.checkThread(renderer.glThread);
                int textureName = primary ? renderer.primaryTextureName : renderer.secondaryTextureName;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                request.provideSurface(surface, processor.executor, new SurfaceReleaseHandler(processor, surfaceTexture, surface));
                // Only the secondary texture gets a frame-available listener in this branch; the
                // primary texture is just stored.
                if (primary) {
                    processor.primaryTexture = surfaceTexture;
                } else {
                    processor.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
                }
                return;
            }

            // Mirrors the single-processor output registration, except that the IndexedConsumer
            // uses index 2 and the dual processor's renderer and map.
            case 9: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) first;
                OutputSurface output = (OutputSurface) second;
                Surface surface = output.getSurface(processor.executor, new IndexedConsumer(2, processor, output));
                processor.renderer.registerOutputSurface(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }

            // signal() sits in finally, so the waiting side is released even if the runnable
            // throws; the exception still leaves run afterwards.
            case 10:
                Runnable runnable = (Runnable) first;
                CompletionSignal doneSignal = (CompletionSignal) second;
                try {
                    runnable.run();
                    return;
                } finally {
                    doneSignal.signal();
                }

            case 11: {
                ConfigSnapshot snapshot = (ConfigSnapshot) first;
                HashSet entries = new HashSet();
                if (snapshot != null) {
                    entries.addAll(snapshot.entries);
                }
                return;
            }

            case 12:
                ((Executor) first).execute((Runnable) second);
                return;
            case 13:
                ((RecordingSession) first).eventConsumer.accept((RecordEvent) second);
                return;
            // Refreshes only while the token is still the controller's active source. The
            // comparison is by identity, so a token from a source that has been replaced does
            // nothing.
            case 14: {
                RecordingController controller = (RecordingController) first;
                SourceToken token = (SourceToken) second;
                if (token == controller.activeSource) {
                    controller.refresh();
                    return;
                }
                return;
            }

            // The listener is removed from both the registry's callbacks and the host's active
            // listener set.
            case 15: {
                RecordingListener listener = (RecordingListener) first;
                ListenerHost host = (ListenerHostImpl) second;
                host.registry.callbacks.remove(listener);
                host.activeListeners.remove(listener);
                return;
            }

            case 16:
                ((GlRenderer) first).surfaceCallback.onSurface((Surface) second);
                return;
            // Every error is logged as a warning, but only AudioCaptureException instances reach
            // the callback's error consumer; others are logged and dropped.
            case 17: {
                AudioSourceCallback callback = (AudioSourceCallback) first;
                Throwable error = (Throwable) second;
                Logger.w("Recorder", "Error occurred after audio source started.", error);
                if (error instanceof AudioCaptureException) {
                    callback.errorConsumer.accept(error);
                    return;
                }
                return;
            }

            // Ordinals.of turns the capture state into a number. 0 and 1 allow retargeting, 2
            // throws AssertionError, any other value is ignored. The target is set only when it
            // differs by identity from the current one.
            case 18: {
                AudioCapture capture = (AudioCapture) first;
                StreamTarget target = (StreamTarget) second;
                int ordinal = Ordinals.of(capture.state);
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal == 2) {
                        throw new AssertionError("AudioSource is released");
                    }
                    return;
                } else {
                    if (capture.target != target) {
                        capture.setTarget(target);
                        return;
                    }
                    return;
                }
            }

            // Stops only in states 0 and 1; in any other state pending completes at once with no
            // change. Stopping clears the target, flags the sink as stopped, closes the reader,
            // stops reading and moves to state 3. Any throwable fails pending instead of leaving
            // run.
            case 19: {
                AudioCapture capture = (AudioCapture) first;
                Completion pending = (Completion) second;
                try {
                    int ordinal = Ordinals.of(capture.state);
                    if (ordinal == 0 || ordinal == 1) {
                        capture.setTarget(null);
                        capture.sink.stopped.getAndSet(true);
                        AudioReader reader = capture.reader;
                        // getAndSet(true) returns the old flag, so ReaderTask mode 3 is queued
                        // only by the first caller to close this reader.
                        if (!reader.closed.getAndSet(true)) {
                            reader.executor.execute(new ReaderTask(reader, 3));
                        }
                        capture.stopReading();
                        capture.setState(3);
                    }
                    pending.complete(null);
                    return;
                } catch (Throwable e) {
                    pending.fail(e);
                    return;
                }
            }

            // Copies the capture's current level into the callback's stats at the moment this
            // runs.
            case 20: {
                AudioCapture capture = (AudioCapture) first;
                AudioSourceCallback callback = (AudioSourceCallback) second;
                double level = capture.level;
                callback.stats.audioLevel = level;
                return;
            }

            case 21:
                ((Forwarder) first).target.deliver(second);
                return;
            // Posts a LaunchAction for the request and host to the host's dispatcher instead of
            // running it here.
            case 22: {
                LaunchHost host = (LaunchHost) first;
                LaunchRequest request = (LaunchRequest) second;
                host.dispatcher.post(new LaunchAction(request, host));
                return;
            }

            // Passing false to jobFinished tells JobScheduler the job does not need rescheduling.
            case 23: {
                JobService service = (JobInfoSchedulerService) first;
                JobParameters parameters = (JobParameters) second;
                int ignored = JobInfoSchedulerService.e;
                service.jobFinished(parameters, false);
                return;
            }

            // Drops the session from the coordinator's set of active sessions.
            case 24:
                ((StreamCoordinator) first).sessions.remove((StreamSession) second);
                return;
            // Runs a NotifyRunnable of mode 1 for the notifier on the given executor.
            case 25: {
                Executor executor = (Executor) first;
                StreamNotifier notifier = (StreamNotifier) second;
                executor.execute(new NotifyRunnable(1, notifier));
                return;
            }

            // Drops the completion from the coordinator's pending completions.
            case 26:
                ((StreamCoordinator) first).completions.remove((Completion) second);
                return;
            // The listener is the key of a map entry; the entry's value is not used here.
            case 27:
                ((StateListener) ((Map.Entry) first).getKey()).onState((StateSnapshot) second);
                return;
            case 28: {
                StreamTarget target = (StreamTarget) first;
                StateListener listener = (StateListener) second;
                target.listeners.remove(listener);
                return;
            }

            // Handles kind 29 and any other unmatched value, so a wrong kind fails here with a
            // ClassCastException if the payloads are not a listener and a snapshot.
            default: {
                StateListener listener = (StateListener) first;
                StateSnapshot snapshot = (StateSnapshot) second;
                listener.onState(snapshot);
                return;
            }
        }
    }
}
