// Stand-in for background_downloader's NotificationService (a) and its callback channel to Dart (b).
package L1;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class q0_2 {
    public static final q0_2 a = new q0_2();

    public static J3.p_2 b;

    // Shows the task's end notification; a canceled task has its notification removed.
    public void u(Context context, D2_2 update) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = update.a.a_3.hashCode();
        if (update.b == A2_2.canceled) {
            manager.cancel(id);
            return;
        }
        manager.createNotificationChannel(new NotificationChannel("background_downloader", "Downloads", NotificationManager.IMPORTANCE_LOW));
        manager.notify(id, new Notification.Builder(context, "background_downloader")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(update.a.x.c).setContentText(update.b.name()).build());
    }
}
