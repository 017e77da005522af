/*
 * Calls the Cocos2d-x ShareEmail plugin as the game would, with a Hashtable of text and image
 * path, and checks the chooser it starts. That is an "E-mail" chooser around an ACTION_SEND
 * carrying the text, with a success result logged under "Cocos2dx". When the image exists, the
 * attached stream is expected to point at a copy in the external files directory, not at the
 * original in the app's private files directory. An empty or missing path sends text only.
 */
package com.linecorp.LGTOWER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.cocos2dx.plugin.ShareEmail;
import org.junit.Test;

public class ShareEmailTest extends GameTestBase {

    private Intent share(LineTowerActivity activity, String text, String imagePath) {
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("SharedText", text);
        info.put("SharedImagePath", imagePath);
        new ShareEmail(activity).share(info);
        // getNextStartedActivity consumes the intent, so each call of share checks its own
        // chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("E-mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The latest Cocos2dx log line is the share result: the plugin name, code 0 and "Success".
        assertEquals("onShareResult ShareEmail 0 Success", logs("Cocos2dx").get(logs("Cocos2dx").size() - 1));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void shareAttachesCopyInExternalFilesDir() throws Exception {
        LineTowerActivity activity = startGame();
        File image = new File(activity.getFilesDir(), "shot.png");
        // Three bytes that are not an image; only the copy's length is compared.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        Uri stream = share(activity, "my score", image.getAbsolutePath()).getParcelableExtra(Intent.EXTRA_STREAM);
        File copy = new File(stream.getPath());
        assertEquals(new File(activity.getExternalFilesDir(null), "shot.png"), copy);
        assertEquals(3, Files.readAllBytes(copy.toPath()).length);
    }

    @Test
    public void shareWithoutImageSendsTextOnly() {
        LineTowerActivity activity = startGame();
        assertNull(share(activity, "text only", "").getParcelableExtra(Intent.EXTRA_STREAM));
        // A path to no file is treated like an empty one: no stream is attached.
        assertNull(share(activity, "missing", "/no/such/image.png").getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
