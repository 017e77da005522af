/*
 * Handles a tapped Parse push by opening LineTowerActivity with the push's extras copied into its
 * intent.
 */
package com.linecorp.LGTOWER;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

public class BabelReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        Intent i = new Intent(context, LineTowerActivity.class);
        i.putExtras(intent.getExtras());
        // Required because the receiver's context is not an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
