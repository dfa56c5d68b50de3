// Stand-in for Flutter's FlutterActivity: creates the engine stand-in and lets the app configure it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

public class FlutterActivity extends Activity {
    public z3.c_2 engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.engine = new z3.c_2(this, false);
        configureFlutterEngine(this.engine);
    }

    /**
     * This is empty here, while Flutter's default registers the generated plugins.
     */
    public void configureFlutterEngine(z3.c_2 engine) {
    }
}
