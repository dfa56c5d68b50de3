// Stand-in for CallbackToFutureAdapter.Resolver: attaches the completer and returns a debug label.
package app.futures;

public interface FutureResolver {
    Object dispatchRun(ResultCompleter completer);
}
