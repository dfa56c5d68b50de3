/*
 * Makes one channel call by hand on a fresh activity. It reads the channel, method and a JSON
 * object of arguments from system properties, replaces "@path" string values with that file's
 * bytes, and prints the reply. Byte-array results are shortened to their length.
 */
package com.dearvoid.app;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The example: mvn -q test -Dtest=Example -Dchannel=NAME -Dmethod=METHOD -Dargs='JSON' (a string "@path" passes that file's bytes). */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void call() throws Exception {
        JSONObject json = new JSONObject(System.getProperty("args", "{}"));
        Map<String, Object> args = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            // optString turns any value into text. Only values whose text starts with "@" are read
            // as files, and all others keep their JSON type through json.get.
            String key = keys.next(), value = json.optString(key);
            args.put(key, value.startsWith("@") ? Files.readAllBytes(Paths.get(value.substring(1))) : json.get(key));
        }
        Object[] reply = Dart.call(Dart.start(), System.getProperty("channel"), System.getProperty("method"), args);
        // A byte[] result is printed as its size, for example "2048 bytes", instead of its
        // contents.
        if (reply != null && reply.length > 1 && reply[1] instanceof byte[]) reply[1] = ((byte[]) reply[1]).length + " bytes";
        // "none" means no reply arrived within Dart.call's 60-second wait.
        System.out.println("reply: " + (reply == null ? "none" : Arrays.toString(reply)));
    }
}
