/*
 * Builds recognizer intents, gathers result bundles and ends speech requests. collectResults adds
 * results and detected languages to lists the caller owns. finish joins them into a reply and
 * hands it to finishWithError, which also carries error replies. Every ending checks a
 * Ref.BooleanRef flag, so cleanup and the reply happen once per request. reportDownloadStatus
 * follows the same pattern for model downloads but logs instead of replying.
 */
package speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import channel.ChannelResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Ref;

/**
 * On-device speech recognition helper: holds the context and main handler of the speech channel,
 * and finishes each request. The shared done flag lets only the first finisher act.
 */
public final class SpeechRecognitionHelper {
    public final Object context;

    /**
     * Declared Object, but finishWithError casts it to Handler, so it must be one whenever a
     * request is finished.
     */
    public final Object mainHandler;

    // The platform channel that system UI changes are sent on.
    public Object channel;

    public SpeechRecognitionHelper(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    /**
     * Free-form language model with lang as the requested language. The intent is only built here,
     * not started.
     */
    public static Intent buildRecognizerIntent(String lang) {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
    }

    // Appends the recognized strings and the detected language of a result bundle, if any.
    public static void collectResults(ArrayList<Object> results, ArrayList<Object> isoCodes, Bundle bundle) {
        // A null bundle adds nothing.
        if (bundle == null) {
            return;
        }
        List<String> texts = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null) {
            // Every string in the list is added, so finish joins all of them, not just the first.
            results.addAll(texts);
        }
        String language = bundle.getString(SpeechRecognizer.DETECTED_LANGUAGE);
        if (language != null) {
            // At most one language is added per bundle.
            isoCodes.add(language);
        }
    }

    // Replies with the recognized text, joined across segments, and the detected languages.
    public static void finish(long startTime, SpeechRecognitionHelper helper, ChannelResult callback,
                              ParcelFileDescriptor audioPipe, SpeechRecognizer recognizer,
                              ArrayList<Object> results, ArrayList<Object> isoCodes, Ref.BooleanRef finished) {
        StringBuilder text = new StringBuilder();
        for (Object result : results) {
            // Example: ["hello", "world"] gives "hello world", and no results give "".
            text.append(text.length() == 0 ? "" : " ").append(result);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("available", true);
        reply.put("text", text.toString());
        // A copy, so later changes to isoCodes do not alter the reply.
        reply.put("languages", new ArrayList<>(isoCodes));
        // Success replies go through the same once-only path as errors.
        finishWithError(finished, helper, recognizer, audioPipe, startTime, results, callback, reply);
    }

    // Replies once with the given map; removes the timeout, closes the pipe and destroys the recognizer.
    public static void finishWithError(Ref.BooleanRef finished, SpeechRecognitionHelper helper,
                                       SpeechRecognizer recognizer, ParcelFileDescriptor audioPipe,
                                       long startTime, ArrayList<Object> results, ChannelResult callback,
                                       Map<String, ?> reply) {
        // A second finisher, such as a timeout after a result, returns here without closing
        // anything or replying.
        if (finished.element) {
            return;
        }
        // Set first. Then only callbacks posted with the recognizer as token are removed, and
        // other work on the main handler stays queued.
        finished.element = true;
        ((Handler) helper.mainHandler).removeCallbacksAndMessages(recognizer);
        try {
            audioPipe.close();
        } catch (IOException e) {
            // A failed close is only logged, and the recognizer is still destroyed and the reply
            // still sent.
            Log.w("OnDeviceStt", "closing the pipe failed: " + e);
        }
        recognizer.destroy();
        Log.i("OnDeviceStt", "finished after " + (System.currentTimeMillis() - startTime) + " ms with "
                + results.size() + " results");
        // The reply goes out last, after all cleanup.
        callback.success(reply);
    }

    // Records the final download status once and destroys the recognizer.
    public static void reportDownloadStatus(Ref.BooleanRef finished, String modelName,
                                            SpeechRecognizer recognizer, String status) {
        // Same flag rule as finishWithError, and nothing is sent on a channel here.
        if (finished.element) {
            return;
        }
        finished.element = true;
        Log.i("OnDeviceStt", "download " + modelName + ": " + status);
        recognizer.destroy();
    }
}
