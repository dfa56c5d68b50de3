// Stand-in for CameraX's ImageAnalysisAbstractAnalyzer: c(image) runs the analyzer on its executor.
package C;

import app.adapters.FutureAdapter;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public abstract class a0_2 {
    public volatile boolean E = true;
    public Executor analyzerExecutor = Runnable::run;
    // The app's analyzer; it closes the image when done with it.
    public Consumer<p0_2> analyzer;

    public abstract p0_2 b(I.q0_2 reader);

    public abstract void d();

    public abstract void f(p0_2 image);

    // The future completes once the analyzer returned, or fails with what it threw.
    public l0.k_2 c(p0_2 image) {
        return FutureAdapter.futureOf(completer -> {
            this.analyzerExecutor.execute(() -> {
                try {
                    this.analyzer.accept(image);
                    completer.b(null);
                } catch (RuntimeException e) {
                    completer.d(e);
                }
            });
            return "analyzeImage";
        });
    }
}
