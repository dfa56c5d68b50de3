/*
 * Runs one small deferred action chosen by kind on a target object cast to the type that kind
 * expects, so a single Runnable can carry an int to many receivers. Kind 0 forwards asset
 * progress, 1 applies a video-source state change to a recorder, 2 resizes an audio buffer, 3
 * hands an input buffer index to an encoder, 4 reports system UI visibility over a channel, 5
 * passes the int to an IntHandler, and any other kind treats the int as a camera device error
 * code. A target of the wrong type for its kind fails with ClassCastException.
 */
package app.assets;

import android.hardware.camera2.CameraDevice;
import android.view.View;

import audio.AudioBufferStream;

import camera.DeferredSurface;
import camera.IntHandler;

import capture.CameraSession;
import capture.EnumOrdinals;

import channels.ChannelInvoker;
import channels.ProgressSink;

import codec.EncoderInput;
import codec.MediaEncoder;

import logging.DebugLog;

import recording.PendingRetry;
import recording.RecordingSession;
import recording.VideoRecorder;

import speech.SpeechRecognitionHelper;

import states.StateNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.Future;

public final class DispatchTask implements Runnable {
    // Selects which deferred action run() performs on the target.
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match what the selected kind casts it to.
     */
    public final Object target;
    /**
     * Integer payload: progress, state, buffer size, buffer index, UI visibility flags or camera
     * error code, depending on kind.
     */
    public final int value;

    public DispatchTask(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // The sink is read at run time, so a sink already cleared by
                    // ProgressCallbackTask turns this into a no-op.
                    AssetManager2 assetManager = (AssetManager2) this.target;
                    int progress = this.value;
                    ProgressSink progressCallback = assetManager.progressSink;
                    // No sink registered means the progress update is dropped.
                    if (progressCallback != null) {
                        progressCallback.sendProgress(progress);
                        return;
                    }
                    return;
                }
            case 1:
                {
                    VideoRecorder recorder = (VideoRecorder) this.target;
                    int newState = this.value;
                    int oldState = recorder.sourceState;
                    recorder.sourceState = newState;
                    // The new state is stored before comparing, so a repeated state only logs.
                    if (oldState != newState) {
                        DebugLog.debug("Recorder", "Video source has transitioned to state: ".concat(StateNames.nameOf(newState)));
                        // State 3 with no active output: any pending retry is cancelled and the
                        // recorder reset; with an active output, the reset is deferred through
                        // needsReset and an unfinished recording is failed with code 4.
                        if (newState == 3) {
                            if (recorder.activeOutput == null) {
                                PendingRetry retry = recorder.stateRetry;
                                if (retry != null) {
                                    // The cancelled flag keeps a retry from being cancelled twice,
                                    // and its future is cancelled without interrupting; stateRetry
                                    // is cleared either way.
                                    if (!retry.cancelled) {
                                        retry.cancelled = true;
                                        Future future = retry.future;
                                        if (future != null) {
                                            future.cancel(false);
                                            retry.future = null;
                                        }
                                    }
                                    recorder.stateRetry = null;
                                }
                                recorder.reset(false);
                            } else {
                                recorder.needsReset = true;
                                RecordingSession activeRecording = recorder.currentRecording;
                                if (activeRecording != null && !activeRecording.done) {
                                    recorder.failRecording(activeRecording, 4, null);
                                }
                            }
                        } else if (newState == 2) {
                            Future timeout = recorder.nonStreamingTimeout;
                            // The encoder is told the source stopped only when cancel succeeds,
                            // meaning the timeout had not already completed or been cancelled.
                            if (timeout != null && timeout.cancel(false)) {
                                MediaEncoder videoEncoder = recorder.videoEncoder;
                                if (videoEncoder != null) {
                                    VideoRecorder.notifySourceStopped(videoEncoder);
                                }
                            }
                        }
                    } else {
                        DebugLog.debug("Recorder", "Video source transitions to the same state: ".concat(StateNames.nameOf(newState)));
                    }
                    return;
                }
            case 2:
                {
                    AudioBufferStream audioStream = (AudioBufferStream) this.target;
                    int size = this.value;
                    int oldSize = audioStream.bufferSize;
                    // Compares the requested size, not the rounded one, to the stored value, so
                    // requesting 1003 with 4-byte frames when 1000 is stored still rewrites 1000
                    // and logs.
                    if (oldSize != size) {
                        int frameSize = audioStream.bytesPerFrame;
                        // Round the new size down to a whole number of frames.
                        audioStream.bufferSize = ((size / frameSize) * frameSize);
                        DebugLog.debug("BufferedAudioStream", new StringBuilder("Update buffer size from ").append(oldSize).append(" to ").append(audioStream.bufferSize).toString());
                        return;
                    }
                    return;
                }
            case 3:
                {
                    EncoderInput input = (EncoderInput) this.target;
                    int index = this.value;
                    MediaEncoder encoder = input.encoder;
                    // Indices arriving after a codec reset are dropped with a warning and never
                    // queued.
                    if (input.codecReset) {
                        DebugLog.warning(encoder.tag, "Receives input frame after codec is reset.");
                        return;
                    }
                    switch (EnumOrdinals.ordinal(encoder.state)) {
                        // Encoder state ordinals 0, 7 and 8 ignore the index silently; 1 through 6
                        // queue it; any other ordinal throws.
                        case 0:
                        case 7:
                        case 8:
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // The index is enqueued before processInput so that call can consume
                            // it.
                            encoder.inputIndices.offer(index);
                            encoder.processInput();
                            break;
                        default:
                            throw new IllegalStateException("Unknown state: ".concat(String.valueOf(encoder.state)));
                    }
                    return;
                }
            case 4:
                {
                    io.flutter.plugin.platform.c_2 platformHandler = (io.flutter.plugin.platform.c_2) this.target;
                    int visibility = this.value;
                    SpeechRecognitionHelper helper = (SpeechRecognitionHelper) platformHandler.b.n;
                    // A clear fullscreen flag sends true and a set one sends false. No result callback is
                    // passed either way.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        ((ChannelInvoker) helper.channel).invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.TRUE}), null);
                        return;
                    } else {
                        ((ChannelInvoker) helper.channel).invokeMethod("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.FALSE}), null);
                        return;
                    }
                }
            // The int is passed through unchanged to the handler.
            case 5:
                ((IntHandler) this.target).handle(this.value);
                return;
            default:
                {
                    // Only ERROR_CAMERA_SERVICE closes anything. Other codes walk the set without effect.
                    LinkedHashSet<CameraSession> sessions = (LinkedHashSet<CameraSession>) this.target;
                    int code = this.value;
                    // Each session is checked under its own lock so the open check and the surface
                    // closing happen together.
                    for (CameraSession session : sessions) {
                        // The error code is compared inside the loop for each session; an empty
                        // set does nothing.
                        if (code == CameraDevice.StateCallback.ERROR_CAMERA_SERVICE) {
                            Object lock = session.lock;
                            synchronized (lock) {
                                // Sessions that are not open or have no surface list are skipped.
                                if (session.isOpened() && session.surfaces != null) {
                                    session.debugLog("Close DeferrableSurfaces for CameraDevice error.");
                                    ArrayList surfaces = session.surfaces;
                                    // The size is read once before the loop, so the list is walked
                                    // by index up to its starting length.
                                    int size = surfaces.size();
                                    int i = 0;
                                    while (i < size) {
                                        Object surface = surfaces.get(i);
                                        i++;
                                        ((DeferredSurface) surface).close();
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
