// Stand-in for background_downloader's holder of the status-reporting instance.
package L1;

public final class v2_2 {
    public static final app.downloader.TaskHandler t = new app.downloader.TaskHandler(0);
}
