/*
 * Sets up the Parse SDK once per app process and makes LineTowerActivity the default screen opened
 * from push notifications.
 */
package com.linecorp.LGTOWER;

import com.linecorp.lgcore.LGCoreApplication;
import com.parse.Parse;
import com.parse.PushService;

public class BabelApplication extends LGCoreApplication{

    private String parseApplicationId;
    private String parseClientKey;

    @Override
    public void onCreate() {
        // Parent setup runs before Parse is configured.
        super.onCreate();

        parseApplicationId = "YOUR_PARSE_APPLICATION_ID";
        parseClientKey = "YOUR_PARSE_CLIENT_KEY";

        Parse.initialize(this, parseApplicationId, parseClientKey);
        PushService.setDefaultPushCallback(this, LineTowerActivity.class);
    }

}
