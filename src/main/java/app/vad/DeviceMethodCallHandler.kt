/*
 * Answers platform-channel calls for one of several method groups, picked by the handlerId fixed
 * at construction. Group 0 opens text-to-speech settings and checks for a headset, group 1 reports
 * device, memory, thermal, disk and process-exit data, group 2 cancels a download notification,
 * and any other id changes the activity window's brightness, keep-on and secure flags. Every
 * branch replies through result cast to ChannelResult, and method names a group does not know get
 * notImplemented.
 */
package app.vad

import compat.ActivityManagerCompat
import channel.ChannelResult
import channel.MethodCall
import channel.MethodCallHandler
import channel.MethodReply
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.PowerManager
import android.os.StatFs
import android.view.WindowManager
import com.dearvoid.app.MainActivity
import notification.NotificationHelper

class DeviceMethodCallHandler(val activity: MainActivity, private val handlerId: Int) :
    MethodCallHandler {
    // handlerId selects which channel's set of methods this instance answers
    override fun onMethodCall(call: MethodCall, result: MethodReply) {
      when (handlerId) {
          0 ->
              when (call.method) {
                  "openTtsSettings" -> {
                      // The action string opens the system text-to-speech settings screen, and
                      // FLAG_ACTIVITY_NEW_TASK lets it start as its own task.
                      val intent =
                          Intent("com.android.settings.TTS_SETTINGS")
                              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                      // startActivity throws when no activity handles the action, so the exception
                      // is caught and the caller receives false instead of an error.
                      val started =
                          try {
                              activity.startActivity(intent)
                              true
                          } catch (e: Exception) {
                              false
                          }
                      (result as ChannelResult).success(started)
                  }

                  "hasHeadset" -> {
                      val manager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                      (result as ChannelResult).success(
                          manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
                              // Any wired, USB, Bluetooth A2DP or SCO, or hearing-aid output
                              // counts as a headset, while the built-in speaker does not; with
                              // none of these present, the result is false.
                              it.type ==
                                  AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                                  it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                                  it.type == AudioDeviceInfo.TYPE_USB_HEADSET ||
                                  it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                                  it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                                  it.type == AudioDeviceInfo.TYPE_HEARING_AID
                          },
                      )
                  }

                  else -> (result as ChannelResult).notImplemented()
              }

          // The abi field holds the first supported ABI or an empty string. Thermal status is 0
          // below Android Q. Disk space is read with StatFs on filesDir, and failures return
          // STAT_FAILED with the exception message. Exit reasons are returned only on Android R
          // and later, up to the max argument (10 when absent), and earlier versions get an empty
          // list. Unlisted reason codes become, for example, UNKNOWN(99), and a null description
          // becomes an empty string.
          1 -> when (call.method) { "getDeviceInfo" -> (result as ChannelResult).success(mapOf("manufacturer" to Build.MANUFACTURER, "model" to Build.MODEL, "release" to Build.VERSION.RELEASE, "sdk" to Build.VERSION.SDK_INT, "abi" to (Build.SUPPORTED_ABIS.firstOrNull().orEmpty()))); "getAvailMem" -> (result as ChannelResult).success(buildMap { val memInfo = ActivityManager.MemoryInfo(); (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memInfo); put("availMem", memInfo.availMem); put("totalMem", memInfo.totalMem); put("lowMemory", memInfo.lowMemory); put("threshold", memInfo.threshold) }); "getThermalStatus" -> (result as ChannelResult).success(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) (activity.getSystemService(Context.POWER_SERVICE) as PowerManager).currentThermalStatus else 0); "getFreeDiskBytes" -> try { (result as ChannelResult).success(StatFs(activity.filesDir.absolutePath).availableBytes) } catch (error: Exception) { (result as ChannelResult).error("STAT_FAILED", error.message, null) }; "getExitReasons" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager; (result as ChannelResult).success(ActivityManagerCompat.getHistoricalProcessExitReasons(manager, activity.packageName, call.argument<Int>("max") ?: 10).map { mapOf("time" to it.timestamp,  "reason" to when (it.reason) { ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"; ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"; ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"; ApplicationExitInfo.REASON_CRASH -> "CRASH"; ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"; ApplicationExitInfo.REASON_ANR -> "ANR"; ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"; ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"; ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"; ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"; ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"; ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"; ApplicationExitInfo.REASON_OTHER -> "OTHER"; ApplicationExitInfo.REASON_FREEZER -> "FREEZER"; ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> "PACKAGE_STATE_CHANGE"; ApplicationExitInfo.REASON_PACKAGE_UPDATED -> "PACKAGE_UPDATED"; else -> "UNKNOWN(${it.reason})" }, "description" to (it.description ?: ""), "importance" to it.importance, "pssKb" to it.pss, "rssKb" to it.rss, "process" to it.processName) }) } else (result as ChannelResult).success(emptyList<Any?>()); else -> (result as ChannelResult).notImplemented() }

          // The notification id is the hashCode of the group argument, or of the default group
          // name when the argument is missing; the reply is null once cancel returns.
          2 -> when (call.method) { "cancelDownloadGroupNotification" -> { NotificationHelper(activity).cancel((call.argument<String>("group") ?: "model_gemma4_2b").hashCode(), null); (result as ChannelResult).success(null) } else -> (result as ChannelResult).notImplemented() }

          else ->
              when (call.method) {
                  "brightness" -> {
                      // negative means "use the system brightness", otherwise clamp into 0.01..1
                      val value =
                          (call.argument<Double>("value")?.toFloat() ?: -1f).let {
                              // For example, a value of 0.0 becomes 0.01, 1.5 becomes 1, and a
                              // missing value becomes -1, which hands brightness back to the
                              // system.
                              if (it < 0) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                              else it.coerceIn(0.01f, 1f)
                          }
                      // The attributes are assigned back to the window because editing the
                      // returned object alone does not make the window apply the new brightness.
                      activity.window.attributes =
                          activity.window.attributes.apply { screenBrightness = value }
                      (result as ChannelResult).success(null)
                  }

                  "keepOn" -> {
                      // Only an explicit true adds the flag; false, null or a missing argument
                      // clears it.
                      if ((call.argument<Boolean>("on") == true)) activity.window.addFlags(
                          WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                      ) else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                      (result as ChannelResult).success(null)
                  }

                  "secure" -> {
                      // FLAG_SECURE blocks screenshots and display on non-secure screens, and, as
                      // with keepOn, anything other than true removes it.
                      if ((call.argument<Boolean>("on") == true)) activity.window.addFlags(
                          WindowManager.LayoutParams.FLAG_SECURE
                      ) else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                      (result as ChannelResult).success(null)
                  }

                  else -> (result as ChannelResult).notImplemented()
              }
      }
    }
}
