/* Stand-in for the cocos2d-x engine's activity, which cannot be had here: there is no GL thread, so runOnGLThread runs the Runnable at once. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        Log.v("Cocos2dx", "runOnGLThread");
        // Unlike cocos2d-x, which queues the Runnable for the GL thread, this runs it on the
        // caller's thread before returning.
        runnable.run();
    }
}
