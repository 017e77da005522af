/* Stand-in for the LINE game SDK's factory, which cannot be had here: makes the in-memory API. */
package com.linecorp.lgcore.api;

import android.content.Context;

import com.linecorp.lgcore.listener.LGCoreListener;

public class LGCoreAPIFactory {
    public static LGCoreAPI createInstance(Context context, String appId, int timeout,
            String configKey, String gcmProjectNumber, LGCoreListener listener) {
        LGCoreAPI.log("createInstance " + appId + " " + timeout + " " + configKey);
        return new LGCoreAPI(listener);
    }
}
