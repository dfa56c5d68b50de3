// Stand-in for background_downloader's Task: a_3 = task id, o = updates asked for, r = retries remaining, x = notifications.
package L1;

import C4.c0_2;
import org.json.JSONException;
import org.json.JSONObject;

public final class Q1 {
    public final String a_3;

    public final K2_2 o;

    public final int r;

    public final NotificationConfig x;

    // The JSON object this task was read from, so writing it back keeps the fields this stand-in doesn't know.
    private JSONObject json = new JSONObject();

    public Q1(String a_3, K2_2 o, int r, NotificationConfig x) {
        this.a_3 = a_3;
        this.o = o;
        this.r = r;
        this.x = x;
    }

    // Stand-in for TaskNotificationConfig: c = the title shown when the task ends (null: no notification).
    public static final class NotificationConfig {
        public final String c;

        public NotificationConfig(String c) {
            this.c = c;
        }
    }

    // Tasks are the same task when their ids are.
    @Override
    public boolean equals(Object other) {
        return other instanceof Q1 && ((Q1) other).a_3.equals(this.a_3);
    }

    @Override
    public int hashCode() {
        return this.a_3.hashCode();
    }

    private static final c0_2 SERIALIZER = new c0_2() {
        @Override
        public Object toJson(Object value) throws JSONException {
            Q1 t = (Q1) value;
            return t.json.put("taskId", t.a_3).put("updates", t.o.name()).put("retriesRemaining", t.r)
                    .put("notification", t.x == null ? null : t.x.c);
        }

        @Override
        public Object fromJson(Object json) throws JSONException {
            JSONObject o = (JSONObject) json;
            Q1 task = new Q1(o.getString("taskId"), K2_2.valueOf(o.getString("updates")), o.optInt("retriesRemaining"),
                    o.has("notification") ? new NotificationConfig(o.getString("notification")) : null);
            task.json = o;
            return task;
        }
    };

    public static c0_2 serializer() {
        return SERIALIZER;
    }
}
