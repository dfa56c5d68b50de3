/*
 * Tests the four channels in MainActivity.Companion.getDEVICE_CHANNELS, where index 0 serves
 * audio, 1 device info, 2 notifications and 3 the window. Each check prepares Robolectric shadow
 * state: resolvable intents, audio outputs, exit records or posted notifications. It then calls a
 * method through Dart.value, which fails on any non-success reply. Finally it checks either the
 * returned value or the activity's window attributes. The last test requires every channel to
 * answer notImplemented for an unknown method.
 */
package com.dearvoid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.WindowManager.LayoutParams;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelsTest {
    private final MainActivity activity = Dart.start();

    /**
     * channel is an index into the device channel list: 0 audio, 1 device, 2 notification, 3
     * window.
     */
    private Object value(int channel, String method, Map<String, ?> args) throws Exception {
        return Dart.value(activity, MainActivity.Companion.getDEVICE_CHANNELS().get(channel), method, args);
    }

    @Test
    public void audioChannel() throws Exception {
        // With checkActivities(true), starting an intent that no activity resolves throws, so
        // openTtsSettings reports false until the TTS settings action is registered.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(false, value(0, "openTtsSettings", null));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "tts";
        // Registering a resolver for the TTS settings action is what flips the answer to true.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.settings.TTS_SETTINGS"), info);
        assertEquals(true, value(0, "openTtsSettings", null));

        // A built-in speaker alone does not count as a headset, while a Bluetooth A2DP output
        // does.
        assertEquals(false, hasHeadset(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER));
        assertEquals(true, hasHeadset(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP));
    }

    private Object hasHeadset(int output) throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Replaces all output devices with one device of the given type, so each hasHeadset call
        // sees only that output.
        shadowOf(audio).setOutputDevices(List.of(AudioDeviceInfoBuilder.newBuilder().setType(output).build()));
        return value(0, "hasHeadset", null);
    }

    @Test
    public void deviceChannel() throws Exception {
        // Only the key set is checked, since the values come from the Robolectric environment.
        assertEquals(Set.of("manufacturer", "model", "release", "sdk", "abi"), ((Map<?, ?>) value(1, "getDeviceInfo", null)).keySet());
        assertEquals(4, ((Map<?, ?>) value(1, "getAvailMem", null)).size());
        assertEquals(0, value(1, "getThermalStatus", null));
        assertTrue((Long) value(1, "getFreeDiskBytes", null) >= 0);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Two exit records: one crash and one with reason code 99, which the channel reports as
        // UNKNOWN(99). The names are sorted before comparing, so the order of the list does not
        // matter.
        shadowOf(manager).addApplicationExitInfo("p", 1, ApplicationExitInfo.REASON_CRASH, 0);
        shadowOf(manager).addApplicationExitInfo("p", 2, 99, 0);
        List<?> reasons = (List<?>) value(1, "getExitReasons", null);
        assertEquals(2, reasons.size());
        assertEquals("[CRASH, UNKNOWN(99)]", reasons.stream().map(r -> ((Map<?, ?>) r).get("reason")).sorted().toList().toString());
        // The optional max argument caps the list, so here the list is cut from two records to
        // one.
        assertEquals(1, ((List<?>) value(1, "getExitReasons", Map.of("max", 1))).size());
    }

    @Test
    public void notificationChannel() throws Exception {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification ids are the hash codes of the group and model names. Cancelling group
        // "models" removes one, and the following call with no arguments removes the other as
        // well.
        manager.notify("models".hashCode(), new Notification());
        manager.notify("model_gemma4_2b".hashCode(), new Notification());
        value(2, "cancelDownloadGroupNotification", Map.of("group", "models"));
        assertEquals(1, shadowOf(manager).size());
        value(2, "cancelDownloadGroupNotification", null);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void windowChannel() throws Exception {
        // Values are clamped: 1.5 becomes 1 and 0.0 becomes 0.01. With no value, the override is
        // reset to BRIGHTNESS_OVERRIDE_NONE.
        assertEquals(1f, brightness(1.5), 0);
        assertEquals(0.01f, brightness(0.0), 0);
        assertEquals(LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(null), 0);
        value(3, "keepOn", Map.of("on", true));
        value(3, "secure", Map.of("on", false));
        // keepOn true sets KEEP_SCREEN_ON and secure false leaves FLAG_SECURE clear, so masking
        // with both flags leaves only KEEP_SCREEN_ON.
        assertEquals(LayoutParams.FLAG_KEEP_SCREEN_ON, flags() & (LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_SECURE));
        // keepOn with no arguments clears the flag, as the next line checks.
        value(3, "keepOn", null);
        assertEquals(0, flags() & LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private float brightness(Double value) throws Exception {
        // A null value sends no arguments at all rather than a map holding null, which Map.of
        // would reject.
        value(3, "brightness", value == null ? null : Map.of("value", value));
        return activity.getWindow().getAttributes().screenBrightness;
    }

    private int flags() {
        return activity.getWindow().getAttributes().flags;
    }

    @Test
    public void unknownMethods() throws Exception {
        for (String channel : MainActivity.Companion.getDEVICE_CHANNELS()) assertEquals("notImplemented", Dart.call(activity, channel, "x", null)[0]);
    }
}
