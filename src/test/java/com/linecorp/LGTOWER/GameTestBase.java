/*
 * Base for the game tests. Before each test it empties LGCoreAPI's static in-memory data, and
 * after each test it puts back the JVM's default uncaught-exception handler. Its helpers start
 * LineTowerActivity through its full lifecycle and read back Android log lines by tag. LGCoreAPI
 * logs to "LGCore", Growthy to "Growthy", and the calls to native code to "dispatch". Tests assert
 * on those messages through logs, nativeCall and count.
 */
package com.linecorp.LGTOWER;

import static org.junit.Assert.fail;

import com.linecorp.lgcore.api.LGCoreAPI;

import java.util.ArrayList;
import java.util.List;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the device does and reads what the stand-ins were told. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Saved in clearServer before any test code runs, so restoreHandler can undo what startGame's
     * crash registration changed.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Set by startGame. Tests drive pause, resume, destroy and onActivityResult through it.
     */
    protected ActivityController<LineTowerActivity> game;

    @Before
    public void clearServer() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // These fields are static and outlive a test in the same JVM, so each one is cleared here.
        // serverAddress is not reset, so a test that changes it must restore it.
        LGCoreAPI.profile = null;
        LGCoreAPI.friends.clear();
        LGCoreAPI.gameFriends.clear();
        LGCoreAPI.scores.clear();
        LGCoreAPI.products.clear();
        LGCoreAPI.notices.clear();
        LGCoreAPI.messages.clear();
        LGCoreAPI.billingPaid = false;
    }

    @After
    public void restoreHandler() {
        // HockeyApp's register() replaced the JVM-wide handler.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    protected LineTowerActivity startGame() {
        // setup() runs create, start, postCreate, resume and visible, as a device launch would.
        game = Robolectric.buildActivity(LineTowerActivity.class).setup();
        return game.get();
    }

    /** Holds an account "me" with the given friends on the LINE stand-in. */
    protected static void holdAccount(String... friendMids) {
        LGCoreAPI.profile = new Profile("me", "Me", "http://pic/me", "hi");
        for (String mid : friendMids) {
            LGCoreAPI.friends.add(new User(mid, "Name " + mid, "http://pic/" + mid));
        }
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the native stand-in last received through the named method, without the name. */
    protected static String nativeCall(String name) {
        List<String> calls = logs("dispatch");
        // Scans from the newest line back, so the latest call wins. A match needs the exact name
        // or the name plus a space, so a name that is only a prefix of a longer method name does
        // not match. Example: "onLineGameStart 1 1 {}" gives "1 1 {}".
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).equals(name) || calls.get(i).startsWith(name + " ")) {
                return calls.get(i).substring(name.length()).trim();
            }
        }
        // fail throws AssertionError, so the return below is never reached.
        fail("native code got no " + name + " in " + calls);
        return null;
    }

    protected static int count(String tag, String prefix) {
        int n = 0;
        for (String msg : logs(tag)) {
            // A prefix match, so "start mid=g1" counts start lines whatever login type follows.
            if (msg.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
