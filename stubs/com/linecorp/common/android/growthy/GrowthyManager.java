/*
 * Stand-in for the Growthy analytics SDK, which cannot be had here: each manager keeps its mid and
 * login type and logs every call with them under the tag "Growthy".
 */
package com.linecorp.common.android.growthy;

import android.content.Context;
import android.util.Log;

public class GrowthyManager {
    public enum LoginType { GUEST_LOGIN, LINE_LOGIN }

    private final String mid;
    private final LoginType loginType;

    private GrowthyManager(String mid, LoginType loginType) {
        this.mid = mid;
        this.loginType = loginType;
        log("getInstance");
    }

    public static GrowthyManager getInstance(Context context) {
        return new GrowthyManager(null, null);
    }

    public static GrowthyManager getInstance(Context context, String mid, LoginType loginType) {
        return new GrowthyManager(mid, loginType);
    }

    private void log(String call) {
        Log.d("Growthy", call + " mid=" + mid + " loginType=" + loginType);
    }

    public void start() {
        log("start");
    }

    public void stop() {
        log("stop");
    }

    public void sendProfile(String profile, boolean update) {
        log("sendProfile " + profile + " update=" + update);
    }

    public void trackCustomEvent(String eventName, String param) {
        log("trackCustomEvent " + eventName + " " + param);
    }
}
