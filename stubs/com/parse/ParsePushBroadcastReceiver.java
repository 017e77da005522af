/* Stand-in for Parse's push receiver, which cannot be had at a version with these calls: hands an opened push to onPushOpen. */
package com.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ParsePushBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_OPEN = "com.parse.push.intent.OPEN";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Parse", "onReceive " + intent.getAction());
        if (ACTION_PUSH_OPEN.equals(intent.getAction())) {
            onPushOpen(context, intent);
        }
    }

    protected void onPushOpen(Context context, Intent intent) {
        // Only logs here, whereas Parse's version starts an activity for the opened push.
        Log.d("Parse", "onPushOpen");
    }
}
