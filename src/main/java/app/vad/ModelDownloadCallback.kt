/*
 * Forwards on-device speech model download events to SpeechRecognitionHelper.reportDownloadStatus,
 * passing the model name, the shared finished flag, the recognizer and a short status text;
 * progress events are only logged.
 */
package app.vad

import speech.SpeechRecognitionHelper
import android.speech.ModelDownloadListener
import android.speech.SpeechRecognizer
import android.util.Log
import kotlin.jvm.internal.Ref

class ModelDownloadCallback(
    val modelName: String,
    val finished: Ref.BooleanRef,
    val recognizer: SpeechRecognizer,
) : ModelDownloadListener {
    /**
     * The status text carries the numeric code, for example "error 3".
     */
    override fun onError(error: Int) =
          SpeechRecognitionHelper.reportDownloadStatus(
              finished,
              modelName,
              recognizer,
              "error $error",
          )

    /**
     * Progress is written to the OnDeviceStt log tag and never reported through the helper.
     */
    override fun onProgress(progress: Int) {
          Log.i("OnDeviceStt", "download $modelName: $progress%")
    }

    override fun onScheduled() =
          SpeechRecognitionHelper.reportDownloadStatus(finished, modelName, recognizer, "scheduled")

    override fun onSuccess() =
          SpeechRecognitionHelper.reportDownloadStatus(finished, modelName, recognizer, "done")
  }
