// Stand-in for background_downloader's Updates (which updates a task asks for).
package L1;

public enum K2_2 {
    status, progress, statusAndProgress
}
