/*
 * Compresses a bitmap to PNG in the external storage root and returns the path for the native side
 * to read. When the file can't be opened or written, the stack trace is printed and the method
 * returns null instead of throwing.
 */
package net.torbetec.babel.helper;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures where the native side can read them.
 */
public class ImageProcess {

    /**
     * Writes the bitmap as PNG under fileName in the external storage directory and returns its
     * full path, or null when it can't be written.
     */
    public static String saveBitmapTofile(Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStorageDirectory();
        // The result of mkdirs is ignored. If the directory is still missing, the FileOutputStream
        // constructor throws, and the method returns null.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality of 100. A file that already has this
            // name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
