/* Stand-in for the cocos2d-x plug-in framework's share bridge, which cannot be had here: logs each result under the tag "Cocos2dx". */
package org.cocos2dx.plugin;

import android.util.Log;

public class ShareWrapper {
    public static void onShareResult(InterfaceShare adapter, int ret, String msg) {
        // Only logs here, whereas cocos2d-x passes the result on to native code.
        Log.d("Cocos2dx", "onShareResult " + adapter.getClass().getSimpleName() + " " + ret + " " + msg);
    }
}
