/*
 * Starts the Cocos2d-x activity and registers HockeyApp crash reporting with a listener built on
 * this activity. lastUid is static, so every instance shares it and it outlives any one activity.
 */
package net.torbetec.babel;

import android.os.Bundle;

import net.hockeyapp.android.CrashManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's base activity: registers HockeyApp's crash reports, which carry the last uid that the
 * native side set.
 */
public class BabelActivity extends Cocos2dxActivity {

    private static final String HOCKEYAPP_APP_ID = "0123456789abcdef0123456789abcdef";

    /**
     * Starts empty and keeps whatever setLastUid last stored, for the whole process.
     */
    private static String lastUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashManager.register(this, HOCKEYAPP_APP_ID, new BabelCrashManagerListener(this));
    }

    public static String getLastUid() {
        return lastUid;
    }

    /** Called by the native side once the player's uid is known. */
    public static void setLastUid(String uid) {
        lastUid = uid;
    }
}
