/* Stand-in for Parse's SDK entry point, which cannot be had at a version with these calls: keeps and logs the keys. */
package com.parse;

import android.content.Context;
import android.util.Log;

public class Parse {
    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
        // Unlike Parse, which readies its client for later calls, this only stores and logs the
        // keys.
        Log.d("Parse", "initialize " + applicationId + " " + clientKey);
    }
}
