/* Stand-in for Parse's push service, which cannot be had at a version with these calls: keeps the default activity. */
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PushService {
    static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
        Log.d("Parse", "setDefaultPushCallback " + cls.getName());
    }
}
