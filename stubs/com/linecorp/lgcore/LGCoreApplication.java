/* Stand-in for the LINE game SDK's application class, which cannot be had here. */
package com.linecorp.lgcore;

import android.app.Application;
import android.util.Log;

public class LGCoreApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("LGCore", "LGCoreApplication.onCreate");
    }
}
