/*
 * Shares text and an optional image through an ACTION_SEND chooser and reports the outcome to
 * ShareWrapper. The image is first copied into the app's external files directory so a file Uri to
 * that copy can be attached. The constructor stores the Activity and the instance in static
 * fields, so the most recently built instance is the one used for context and result reporting.
 * share reports 0 once the chooser starts, or 1 with the exception text if something throws.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Hashtable;

public class ShareEmail implements InterfaceShare {
    // 各種定義
    private static final String PLUGIN_VERSION = "20150228h";
    private static final String SDK_VERSION    = "1.0";

    /**
     * Keys that share looks up in its info table: the message body and the image file path.
     */
    private static final String KEY_TEXT    = "SharedText";
    private static final String KEY_IMAGE   = "SharedImagePath";
    private static final String TAG         = ShareEmail.class.getSimpleName();

    // 共有状態
    private static InterfaceShare mShareAdapter    = null;
    /**
     * Static and overwritten by every constructor call; the context passed in must be an Activity,
     * or the cast throws.
     */
    private static Activity mContext    = null;
    private static boolean bDebug       = false;

    /**
     * デバッグログ出力
     * @param msg
     */
    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * コンストラクタ
     */
    public ShareEmail(final Context context) {
        mContext        = (Activity)context;
        mShareAdapter   = this;
    }

    /**
     * Returns the app-specific external files directory; with a null type argument this is the
     * directory's root.
     */
    public String getExternalPath() {
        File path = mContext.getExternalFilesDir(null);
        return path.getAbsolutePath();
    }

    /**
     * Copies the whole file through channels; try-with-resources closes both streams even if the
     * transfer fails.
     */
    public void copyFile(final File source, final File target) throws FileNotFoundException, IOException {
        try (FileInputStream inStream = new FileInputStream(source);
             FileOutputStream outStream = new FileOutputStream(target)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
    }

    /**
     * Returns the copy's absolute path, or an empty string if the copy fails; share then finds no
     * readable file and attaches nothing.
     */
    public String copyExternalPath(final File source) {
        String externalPath = "";

        try {
            String fileName = source.getAbsolutePath();
            // Keeps only the name after the last '/'; with no '/' present, lastIndexOf gives -1
            // and the whole name is kept.
            fileName = fileName.substring(fileName.lastIndexOf('/') + 1);

            File target = new File(getExternalPath(), fileName);
            LogD("[ShareEmail::copyExternalPath] " + target.getAbsolutePath());
            this.copyFile(source, target);

            externalPath = target.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return externalPath;
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        LogD("Don't need configuration");
    }

    @Override
    public void share(final Hashtable<String, String> info) {
        LogD("[ShareEmail::share] info "+ info.toString());

        final String body        = info.get(KEY_TEXT);
        final String imagePath   = info.get(KEY_IMAGE);

        final Intent mailIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is set to plain/text even when an image is attached.
        mailIntent.setType("plain/text");

        File data = null;

        // An empty image path skips the copy, so only the text is sent.
        if (imagePath.length() > 0) {
            // 画像ファイルを外部パスへコピーし、そのファイルを取得
            final File source  = new File(imagePath);
            final String publicPath = this.copyExternalPath(source);
            data = new File(publicPath);
        }

        try {
            // Only a copy that exists and is readable is attached, so a failed copy still lets the
            // text-only mail go out.
            if (data != null && data.exists() && data.canRead()) {
                LogD("[ShareEmail::share] file is not empty : " + data.getAbsolutePath());
                final Uri uri = Uri.fromFile(data);
                mailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }

            mailIntent.putExtra(Intent.EXTRA_TEXT, body);
            mContext.startActivity(Intent.createChooser(mailIntent, "E-mail"));
            // Success means the chooser was started; whether the user actually sends the mail is
            // not observed.
            shareResult(0, "Success");
        } catch (final Exception e) {
            e.printStackTrace();
            shareResult(1, e.toString());
        }
    }

    private static void shareResult(final int ret, final String msg) {
        LogD("[ShareEmail::shareResult] " + msg);
        // Passes the instance stored by the latest constructor, not necessarily the one that
        // called share.
        ShareWrapper.onShareResult(mShareAdapter, ret, msg);
    }

    @Override
    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getPluginVersion() {
        return PLUGIN_VERSION;
    }
}
