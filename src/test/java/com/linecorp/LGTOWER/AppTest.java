/*
 * Runs the whole app under Robolectric and checks it only from the outside, through the log tags
 * that GameTestBase reads. It covers the application class's startup, and the activity lifecycle
 * as LGCore, Growthy and the native side see it. It also covers the Parse push-open broadcast and
 * the crash files that carry BabelActivity's last uid. Most tests call startGame first, which runs
 * create through resume, so one resume has already been logged before the test body acts.
 */
package com.linecorp.LGTOWER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.torbetec.babel.BabelActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends GameTestBase {

    @Test
    public void appStartInitialisesParseWithLineTowerAsPushCallback() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BabelApplication);
        // Exactly one onCreate shows the application class runs LGCoreApplication's startup once.
        assertEquals(1, count("LGCore", "LGCoreApplication.onCreate"));
        assertTrue(logs("Parse").contains("initialize YOUR_PARSE_APPLICATION_ID YOUR_PARSE_CLIENT_KEY"));
        assertTrue(logs("Parse").contains("setDefaultPushCallback " + LineTowerActivity.class.getName()));
    }

    @Test
    public void mainActivityStartsLineAndResumes() {
        startGame();
        // nativeCall returns the text after the method name, so an empty string means setupLINE
        // got no arguments.
        assertEquals("", nativeCall("setupLINE"));
        assertTrue(logs("LGCore").contains("createInstance YOUR_LINE_APP_ID 30 YOUR_LINE_CONFIG_KEY"));
        // The reply is LGCoreAPI.CMD_RESUME (2), status 0 and an empty JSON object, as
        // LGCoreAPI.resume sends them.
        assertEquals("2 0 {}", nativeCall("onLineGameResume"));
    }

    @Test
    public void lifecycleReachesSdkNativeAndGrowthy() {
        startGame();
        // false selects LINE_LOGIN, as the stop line below shows.
        LineTowerActivity.growthyLogin("m1", false, "{}");
        game.pause();
        assertEquals("3 0 {}", nativeCall("onLineGamePause"));
        assertEquals(1, count("Growthy", "stop mid=m1 loginType=LINE_LOGIN"));
        game.resume();
        // Two resumes are counted: one from setup inside startGame and one from this call.
        assertEquals(2, count("dispatch", "onLineGameResume"));
        // Two starts are counted: one at growthyLogin and one at the resume.
        assertEquals(2, count("Growthy", "start mid=m1"));
        game.pause().stop().destroy();
        // destroy reaches LGCoreAPI.dispose, which answers CMD_EXIT (4).
        assertEquals("4 0 {}", nativeCall("onLineGameExit"));
    }

    @Test
    public void growthyFollowsTheNativeSide() {
        startGame();
        LineTowerActivity.growthyLogin("g1", true, "{\"lv\":1}");
        List<String> calls = logs("Growthy");
        // true selects GUEST_LOGIN. The next two log lines must follow getInstance directly, so
        // start and the first non-update sendProfile come in that order.
        int login = calls.indexOf("getInstance mid=g1 loginType=GUEST_LOGIN");
        assertEquals("start mid=g1 loginType=GUEST_LOGIN", calls.get(login + 1));
        assertEquals("sendProfile {\"lv\":1} update=false mid=g1 loginType=GUEST_LOGIN", calls.get(login + 2));
        LineTowerActivity.growthyUpdateProfile("{\"lv\":2}");
        LineTowerActivity.growthyCustomEvent("clear", "stage3");
        assertEquals(1, count("Growthy", "sendProfile {\"lv\":2} update=true mid=g1"));
        assertEquals(1, count("Growthy", "trackCustomEvent clear stage3 mid=g1"));

        // The next pause and resume should skip Growthy. So stop stays at 0, and start stays at
        // the 1 from growthyLogin.
        LineTowerActivity.setIgnorePauseGrowthy();
        game.pause().resume();
        assertEquals(0, count("Growthy", "stop mid=g1"));
        assertEquals(1, count("Growthy", "start mid=g1"));
        // The flag covers only one pause/resume pair: this pair adds one stop and one start.
        game.pause().resume();
        assertEquals(1, count("Growthy", "stop mid=g1"));
        assertEquals(2, count("Growthy", "start mid=g1"));
    }

    @Test
    public void pushOpenStartsGameInNewTaskWithExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", "{\"alert\":\"hi\"}"));
        // Broadcasts are delivered on the main looper, so it must be idled before anything can
        // have started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LineTowerActivity.class.getName(), started.getComponent().getClassName());
        // A start from a receiver's context, not an activity, needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("{\"alert\":\"hi\"}", started.getStringExtra("com.parse.Data"));
    }

    @Test
    public void crashReportCarriesLastUid() throws Exception {
        // Installed before startGame, so this no-op handler is the default in place when register
        // installs HockeyApp's. GameTestBase puts the original back after the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        LineTowerActivity activity = startGame();
        BabelActivity.setLastUid("uid-42");
        File dir = activity.getFilesDir();
        try {
            // Calls the JVM-wide handler directly; by now it is the one register installed. It is
            // expected to write a .user file holding the uid and a .stacktrace with the same base
            // name holding the message.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            File[] users = dir.listFiles((d, name) -> name.endsWith(".user"));
            assertEquals(1, users.length);
            assertEquals("uid-42", new String(Files.readAllBytes(users[0].toPath())).trim());
            String report = users[0].getName().replace(".user", ".stacktrace");
            assertTrue(new String(Files.readAllBytes(new File(dir, report).toPath())).contains("boom"));
        } finally {
            // With a report present HockeySDK would upload it to its own host.
            for (File f : dir.listFiles((d, name) -> name.matches(".*\\.(stacktrace|user|contact|description)"))) {
                f.delete();
            }
            // lastUid is static, so it is cleared for the tests that follow.
            BabelActivity.setLastUid("");
        }
    }
}
