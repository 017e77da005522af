/*
 * Turns the gallery's pick result into something the game can use. It can decode the image as a
 * bitmap read through the ContentResolver, or look up the image's file path in MediaStore's DATA
 * column. It also builds a timestamp name for a file the caller saves. A null uri, a failed read
 * or an empty query all come back as null, so callers must check for it.
 */
package net.torbetec.babel.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the image that the gallery picked.
 */
public class ImagePickerUtil {

    /**
     * Decodes the picked image through the ContentResolver as a mutable bitmap, or null when it
     * can't be read.
     */
    public static Bitmap getBitmapDataFromContentProvider(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inMutable lets callers draw on or change the returned bitmap. decodeStream can itself
        // return null when the stream is not a decodable image.
        options.inMutable = true;
        // Try-with-resources closes the stream even when decoding fails. openInputStream throws
        // FileNotFoundException, an IOException, for an unreadable uri.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The picked image's file path from MediaStore, or null when there is none. */
    public static String getGalleryImagePath(Intent data, Context context) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        String[] columns = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and an empty cursor gives null. getColumnIndexOrThrow
            // throws IllegalArgumentException if the provider has no DATA column.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(columns[0])) : null;
        } finally {
            // Closed in finally so the cursor is released on every path, including a throw.
            cursor.close();
        }
    }

    /** A file name from the current time, to the millisecond. */
    public static String getNowTimeFileName() {
        // Locale.US keeps the digits ASCII on any device language. The pattern gives 18
        // characters: 8 date digits, an underscore and 9 time digits. Two calls in the same
        // millisecond therefore get the same name.
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
