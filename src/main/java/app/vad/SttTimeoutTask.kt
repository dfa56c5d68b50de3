/*
 * A Runnable that ends recognition when it takes too long. It cancels the recognizer, then
 * finishes through SpeechRecognitionHelper with any collected results, or with a timeout error
 * when none were collected.
 */
package app.vad

import speech.SpeechRecognitionHelper
import channel.ChannelResult
import android.os.ParcelFileDescriptor
import android.speech.SpeechRecognizer
import android.util.Log
import kotlin.jvm.internal.Ref

class SttTimeoutTask(
    val startTime: Long,
    val helper: SpeechRecognitionHelper,
    val callback: ChannelResult,
    val audioPipe: ParcelFileDescriptor,
    val recognizer: SpeechRecognizer,
    val results: ArrayList<Any>,
    val partialResults: ArrayList<Any?>,
    val finished: Ref.BooleanRef,
) : Runnable {
    override fun run() {
          Log.w("OnDeviceStt", "recognition timed out")
          try {
              // Failures from cancel are swallowed so the session is still finished and the
              // callback still answered.
              recognizer.cancel()
          } catch (e: Exception) {
          }
          // This follows the same choice as onError in SttRecognitionListener, except the error
          // value is the string "timeout" instead of a numeric code.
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
              mapOf("available" to true, "error" to "timeout"),
          )
      }
  }
