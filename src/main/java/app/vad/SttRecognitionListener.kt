/*
 * Turns speech recognizer callbacks into the end of a recognition session through
 * SpeechRecognitionHelper. The lists, audio pipe, recognizer, finished flag and callback it holds
 * are the same set SttTimeoutTask takes, so either one can end the session with the same state.
 * Text is gathered from final results and segment results, and the helper then either finishes
 * with what was gathered or reports an error map.
 */
package app.vad

import speech.SpeechRecognitionHelper
import channel.ChannelResult
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import kotlin.jvm.internal.Ref

class SttRecognitionListener(
    val startTime: Long,
    val helper: SpeechRecognitionHelper,
    val callback: ChannelResult,
    val audioPipe: ParcelFileDescriptor,
    val recognizer: SpeechRecognizer,
    val results: ArrayList<Any>,
    val partialResults: ArrayList<Any?>,
    val finished: Ref.BooleanRef,
) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    /**
     * An error after segments were collected still finishes normally, so gathered text is
     * returned. Only when nothing was collected does the caller get an error map with available
     * set to true and the numeric error code.
     */
    override fun onError(error: Int) {
        if (results.isNotEmpty()) SpeechRecognitionHelper.finish(
            startTime,
            helper,
            callback,
            audioPipe,
            recognizer,
            results,
            partialResults,
            finished,
        ) else SpeechRecognitionHelper.finishWithError(
            finished,
            helper,
            recognizer,
            audioPipe,
            startTime,
            results,
            callback,
            mapOf("available" to true, "error" to error),
        )
    }

    /**
     * The final bundle is collected before finish is called, so its text is included in the reply.
     */
    override fun onResults(bundle: Bundle?) {
        SpeechRecognitionHelper.collectResults(results, partialResults, bundle)
        SpeechRecognitionHelper.finish(
            startTime,
            helper,
            callback,
            audioPipe,
            recognizer,
            results,
            partialResults,
            finished,
        )
    }

    /**
     * The parameter shadows the partialResults field; this callback ignores it, and the field is
     * only passed to collectResults.
     */
    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}

    /**
     * In a segmented session each segment is added to the lists here without ending the session.
     */
    override fun onSegmentResults(segmentResults: Bundle) =
          SpeechRecognitionHelper.collectResults(results, partialResults, segmentResults)

    /**
     * The end of a segmented session finishes with everything collected from earlier segments.
     */
    override fun onEndOfSegmentedSession() {
        SpeechRecognitionHelper.finish(
            startTime,
            helper,
            callback,
            audioPipe,
            recognizer,
            results,
            partialResults,
            finished,
        )
    }
}
