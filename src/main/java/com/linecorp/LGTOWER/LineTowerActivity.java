/*
 * Hosts the app's activity, forwarding lifecycle events and activity results to a LineWrapper and
 * running a Growthy session through static fields shared with the static growthy methods. Those
 * methods need onCreate to have set context and growthyManager first. After growthyLogin, each
 * resume starts and each pause stops the session, except that setIgnorePauseGrowthy skips the next
 * pause's stop and the following resume's start.
 */
package com.linecorp.LGTOWER;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.common.android.growthy.GrowthyManager;

import net.torbetec.LineWrapper;
import net.torbetec.babel.BabelActivity;

public class LineTowerActivity extends BabelActivity {

    private static final String TAG = LineTowerActivity.class.getSimpleName();
    private LineWrapper lineWrapper = null;
    private static GrowthyManager growthyManager = null;
    private static Context context = null;
    private static boolean isGrowthyLoggedIn = false;
    private static boolean ignorePauseGrowthy = false;

    static {
        // Loads the native library once, when the class is first used and before any instance is
        // created.
        System.loadLibrary("dispatch");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lineWrapper = new LineWrapper(this);
        context = getApplicationContext();
        // An instance with no user id; growthyLogin later replaces it with one bound to the user.
        growthyManager = GrowthyManager.getInstance(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lineWrapper.resume();
        if (isGrowthyLoggedIn && !ignorePauseGrowthy) {
            growthyManager.start();
        }
        // Cleared here so the ignore flag covers only one pause and resume cycle.
        ignorePauseGrowthy = false;
    }

    @Override
    protected void onPause() {
        if (isGrowthyLoggedIn && !ignorePauseGrowthy) {
            growthyManager.stop();
        }
        this.lineWrapper.pause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        this.lineWrapper.dispose();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = this.lineWrapper.handleOnActivityResult(requestCode, resultCode, data);
        // Only results the wrapper did not consume reach the parent activity.
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void growthyLogin(String mid, boolean isGuest, String profile) {
        GrowthyManager.LoginType loginType = isGuest ? GrowthyManager.LoginType.GUEST_LOGIN : GrowthyManager.LoginType.LINE_LOGIN;
        growthyManager = GrowthyManager.getInstance(context, mid, loginType );
        growthyManager.start();
        isGrowthyLoggedIn = true;
        growthyManager.sendProfile(profile, false);
    }

    public static void growthyUpdateProfile(String profile) {
        growthyManager.sendProfile(profile, true);
    }

    public static void growthyCustomEvent(String eventName, String param1) {
        growthyManager.trackCustomEvent(eventName, param1);
    }

    public static void setIgnorePauseGrowthy() {
        ignorePauseGrowthy = true;
    }

}
