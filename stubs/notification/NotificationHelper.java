// Stand-in for the androidx NotificationManager compat helper.
package notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Cancels notifications through the system NotificationManager, passing the tag and then the id.
 */
public final class NotificationHelper {
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancel(int id, String tag) {
        this.manager.cancel(tag, id);
    }
}
