// Stand-in for background_downloader's shared state (BDPlugin companion); concurrent, as coroutines touch it.
package L1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class e0_2 {
    // Guards read-modify-write of the plugin's preferences.
    public static final ReentrantReadWriteLock F = new ReentrantReadWriteLock();
    // Resume data by task id.
    public static final Map<String, K1_2> w = new ConcurrentHashMap<>();
    // Tasks to enqueue again once they stop.
    public static final Set<Q1> B = ConcurrentHashMap.newKeySet();
    // Notification config JSON by task id.
    public static final Map<String, String> D = new ConcurrentHashMap<>();
    // Ids of tasks being canceled.
    public static final Set<String> z = ConcurrentHashMap.newKeySet();
    // Time of the last canceled report by task id.
    public static final Map<String, Long> x = new ConcurrentHashMap<>();
}
