/*
 * Starts each picker activity after the game and answers its gallery request with a blank PNG
 * written to the cache directory. It then decodes the picture that the picker saves and passes to
 * native code by path. The sizes pin down the scaling. A picture has its longer side scaled to
 * 160. A wallpaper is saved at 456 by 432 whatever the input shape, with a 169 by 160 copy beside
 * it, named with "_m" before ".png".
 */
package com.linecorp.LGTOWER;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import net.torbetec.babel.imagepicker.PictureSelectActivity;
import net.torbetec.babel.imagepicker.WallpaperSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PickerTest extends GameTestBase {

    /** Starts the game, then the picker, which asks the gallery for a picture. */
    private Activity openPicker(Class<? extends Activity> picker) {
        startGame();
        // setup() runs onCreate, where the picker is expected to ask the gallery with ACTION_PICK.
        return Robolectric.buildActivity(picker).setup().get();
    }

    /** Starts the picker and hands it back a picked PNG of the given size. */
    private void pick(Class<? extends Activity> picker, int width, int height) throws Exception {
        Activity activity = openPicker(picker);
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap is blank; only its width and height matter to the checks.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // A file: uri, which the ContentResolver opens directly from the cache directory.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Idles the main looper so work the picker queued after the result has run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    private static Bitmap saved(String name) {
        // For the sendImgPathCallback names, nativeCall's value is the saved file's path.
        return BitmapFactory.decodeFile(nativeCall(name));
    }

    @Test
    public void pictureLongerSideBecomes160() throws Exception {
        pick(PictureSelectActivity.class, 400, 300);
        Bitmap landscape = saved("PictureSelectActivity.sendImgPathCallback");
        // 400 by 300 is scaled by 160 / 400 = 0.4, giving 160 by 120.
        assertEquals(160, landscape.getWidth());
        assertEquals(120, landscape.getHeight());

        pick(PictureSelectActivity.class, 300, 400);
        Bitmap portrait = saved("PictureSelectActivity.sendImgPathCallback");
        assertEquals(120, portrait.getWidth());
        assertEquals(160, portrait.getHeight());
    }

    private void finishesWithoutNativeCall(Class<? extends Activity> picker, int resultCode) {
        Activity activity = openPicker(picker);
        ShadowActivity shadow = shadowOf(activity);
        // null data stands for a result with no picked image.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, null);
        assertTrue(activity.isFinishing());
        // A prefix match on the class's simple name catches any of its native calls.
        assertEquals(0, count("dispatch", picker.getSimpleName()));
    }

    @Test
    public void pictureWithoutDataFinishesWithoutNativeCall() {
        finishesWithoutNativeCall(PictureSelectActivity.class, Activity.RESULT_OK);
    }

    @Test
    public void wallpaperIsCroppedWithSmallCopy() throws Exception {
        // Tall 1000 by 2000 input is still expected at 456 by 432. The small copy, 169 by 160,
        // keeps nearly the same aspect.
        pick(WallpaperSelectActivity.class, 1000, 2000);
        String path = nativeCall("WallpaperSelectActivity.sendImgPathCallback");
        Bitmap wallpaper = BitmapFactory.decodeFile(path);
        assertEquals(456, wallpaper.getWidth());
        assertEquals(432, wallpaper.getHeight());
        Bitmap small = BitmapFactory.decodeFile(path.replace(".png", "_m.png"));
        assertEquals(169, small.getWidth());
        assertEquals(160, small.getHeight());

        // A square input gives the same fixed size, so the output does not follow the input's
        // shape.
        pick(WallpaperSelectActivity.class, 1000, 1000);
        Bitmap square = saved("WallpaperSelectActivity.sendImgPathCallback");
        assertEquals(456, square.getWidth());
        assertEquals(432, square.getHeight());
    }

    @Test
    public void wallpaperCancelFinishes() {
        finishesWithoutNativeCall(WallpaperSelectActivity.class, Activity.RESULT_CANCELED);
    }
}
