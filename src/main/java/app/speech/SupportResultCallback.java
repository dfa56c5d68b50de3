/*
 * Turns either outcome of the recognizer's support check into one channel reply. Both callbacks
 * build a map and pass it to reply. reply checks the flag shared with the request's other
 * finishers, destroys the recognizer and answers.
 */
package app.speech;

import android.speech.RecognitionSupport;
import android.speech.RecognitionSupportCallback;
import android.speech.SpeechRecognizer;

import channel.ChannelResult;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

// Answers the support check with what the recognizer reports, unless the request is already done.
public final class SupportResultCallback implements RecognitionSupportCallback {
    public final int kind;

    public final Ref.BooleanRef done;

    public final SpeechRecognizer recognizer;

    public final ChannelResult result;

    public SupportResultCallback(int kind, Ref.BooleanRef done, SpeechRecognizer recognizer, ChannelResult result) {
        this.kind = kind;
        this.done = done;
        this.recognizer = recognizer;
        this.result = result;
    }

    @Override
    public void onSupportResult(RecognitionSupport support) {
        Map<String, Object> reply = new HashMap<>();
        // The three on-device language lists that the recognizer reports.
        reply.put("installed", support.getInstalledOnDeviceLanguages());
        reply.put("pending", support.getPendingOnDeviceLanguages());
        reply.put("supported", support.getSupportedOnDeviceLanguages());
        reply(reply);
    }

    @Override
    public void onError(int error) {
        Map<String, Object> reply = new HashMap<>();
        // error is the integer code the recognizer passed, and no language lists are sent.
        reply.put("error", error);
        reply(reply);
    }

    private void reply(Map<String, Object> reply) {
        // The first finisher sets the flag, and every later one holding the same flag returns
        // here.
        if (this.done.element) {
            return;
        }
        this.done.element = true;
        this.recognizer.destroy();
        // available is true on both paths, even after an error.
        reply.put("available", true);
        this.result.success(reply);
    }
}
