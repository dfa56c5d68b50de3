/*
 * Timeout runnable for speech requests. Kind 3 passes the download case to
 * SpeechRecognitionHelper.reportDownloadStatus, which makes its own flag check, and every other
 * kind answers a pending support check here.
 */
package app.cameraimpl;

import android.speech.SpeechRecognizer;

import channel.ChannelResult;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import speech.SpeechRecognitionHelper;

// Guards posted on the main handler; each acts only while the request's done flag is clear.
public final class PostedAction implements Runnable {
    /**
     * Only 3 is tested for, and any other value runs the support guard.
     */
    public final int kind;

    public final Ref.BooleanRef done;

    /**
     * For kind 3, first is the model name and second the recognizer. Otherwise first is the
     * recognizer and second the ChannelResult.
     */
    public final Object first;

    public final Object second;

    public PostedAction(int kind, Ref.BooleanRef done, Object first, Object second) {
        this.kind = kind;
        this.done = done;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                // The download guard: the model download has not reported within 120 s.
                SpeechRecognitionHelper.reportDownloadStatus(this.done, (String) this.first,
                        (SpeechRecognizer) this.second, "timeout");
                return;
            default: {
                // The support guard: the recognizer has not answered the support check within 5 s.
                if (this.done.element) {
                    return;
                }
                // The flag is set before destroy and reply, so a SupportResultCallback holding the
                // same flag that answers later returns without a second reply.
                this.done.element = true;
                ((SpeechRecognizer) this.first).destroy();
                Map<String, Object> reply = new HashMap<>();
                // Unlike SupportResultCallback's reply, this one carries no installed, pending or
                // supported lists.
                reply.put("available", true);
                reply.put("error", "timeout");
                ((ChannelResult) this.second).success(reply);
            }
        }
    }
}
