/*
 * A manual launcher, not a check: it asserts nothing. It runs one sign-in and one friends request
 * so their log output, including the native calls, can be read on stdout.
 */
package com.linecorp.LGTOWER;

import com.linecorp.lgcore.api.LGCoreAPI;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;

import net.torbetec.LineWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its host here, and does what the game's native side would:
 * signs in to the LINE stand-in and asks for the friends. Every log line goes to stdout, so what
 * the native stand-in received ("dispatch") shows there. Run: mvn -q test -Dtest=LaunchApp
 */
public class LaunchApp extends GameTestBase {
    @Test
    public void launch() {
        // Set before the activity starts, so startup logging is echoed too.
        ShadowLog.stream = System.out;
        // Builds its own controller instead of calling startGame, so the inherited game field
        // stays null. It also skips the postCreate and visible steps of setup().
        Robolectric.buildActivity(LineTowerActivity.class).create().start().resume();

        // Filled after startup but before login, which reads profile when it is called.
        LGCoreAPI.profile = new Profile("u100", "Player", "http://localhost/u100.png", "Hello");
        LGCoreAPI.friends.add(new User("u200", "Alice", "http://localhost/u200.png"));
        LGCoreAPI.friends.add(new User("u300", "Bob", "http://localhost/u300.png"));
        LineWrapper.getInstance().login();
        // Offset 0 and count 10 cover both friends, so the reply should list u200 and u300.
        LineWrapper.getInstance().getMyFriends(0, 10);
    }
}
