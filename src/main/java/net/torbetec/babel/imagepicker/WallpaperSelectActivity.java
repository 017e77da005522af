/*
 * Lets the user pick a gallery image and turns it into a fixed 456x432 wallpaper, saving both that
 * image and a smaller copy as PNG files. onCreate opens the picker right away, and
 * onActivityResult decodes the chosen image and shows it in the layout's ImageView. A one-shot
 * global-layout listener then scales the image, centre-crops it, saves both files and passes the
 * main file's path to the native sendImgPathCallback before finishing. Each failure path (no data,
 * cancelled pick, out of memory, undecodable image, unknown request code) finishes the activity
 * without a callback.
 */
package net.torbetec.babel.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.linecorp.LGTOWER.R;

import net.torbetec.babel.helper.ImageProcess;

public class WallpaperSelectActivity extends Activity {
    /**
     * Request code for the gallery pick; onActivityResult only processes results that carry this
     * code.
     */
    public static final int MEDIA_GALLERY = 1;

    private static final String TAG = WallpaperSelectActivity.class.getSimpleName();

    /**
     * Output size in pixels for the cropped image; the smaller copy is derived from these two
     * values.
     */
    private static int TARGET_WIDTH = 456;
    private static int TARGET_HEIGHT = 432;

    private ImageView mImg;
    private Bitmap photoImg;
    /**
     * Not read or written anywhere in this class.
     */
    private int mSelectedVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set before the picker opens; the content view is only set once an image
        // comes back.
        this.openPicker();
    }

    public void openPicker() {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, MEDIA_GALLERY);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result Intent is checked before resultCode, so a cancelled pick with no data also
        // just finishes.
        if (data == null) {
            finish();
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {
            case MEDIA_GALLERY:
                // The layout must be set before findViewById, or mImg would be null.
                this.setContentView(R.layout.activity_empty);

                mImg    = findViewById(R.id.editingImage);
                mImg.setWillNotDraw(false);

                // Decoding a full-size image can exhaust memory, so OutOfMemoryError is caught and
                // the activity ends.
                try {
                    this.photoImg = ImagePickerUtil.getBitmapDataFromContentProvider(getApplicationContext(), data.getData());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    this.finish();
                    return;
                }

                // When the content provider gives no bitmap, the image is decoded again from a
                // file path resolved from the same Intent.
                if (this.photoImg == null) {
                    String imagePhotoPath = ImagePickerUtil.getGalleryImagePath(data, getApplicationContext());
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    // A mutable bitmap is needed later, because a Canvas is built over photoImg.
                    options.inMutable = true;
                    try {
                        this.photoImg = BitmapFactory.decodeFile(imagePhotoPath, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A missing or zero-sized image would make the scale ratio divide by zero, so it
                // finishes instead.
                if (this.photoImg != null && this.photoImg.getHeight() != 0 && this.photoImg.getWidth() != 0) {
                    final int originalH = this.photoImg.getHeight();
                    final int originalW = this.photoImg.getWidth();

                    final ViewTreeObserver vto = this.mImg.getViewTreeObserver();
                    // Cropping waits for the layout pass that follows setContentView; all the
                    // result work runs inside this callback.
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            float scaledRatio;
                            int resizeWidth = 0;
                            int resizeHeight = 0;
                            int startCropX = 0;
                            int startCropY = 0;

                            ViewTreeObserver obs = mImg.getViewTreeObserver();
                            // removeOnGlobalLayoutListener exists from API 16; older versions only
                            // have the deprecated removeGlobalOnLayoutListener. Removing the
                            // listener makes the crop and save run only once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                obs.removeOnGlobalLayoutListener(this);
                            } else {
                                obs.removeGlobalOnLayoutListener(this);
                            }

                            // A portrait image is fitted to the target width and cropped
                            // vertically around its centre. Example: 1000x2000 gives a ratio of
                            // 0.456, a height of 912 and startCropY = 456 - 216 = 240.
                            if (originalW < originalH) {
                                /* 縦写真 */
                                resizeWidth = TARGET_WIDTH;
                                scaledRatio = (float)resizeWidth / originalW;
                                resizeHeight = (int)(originalH * scaledRatio);
                                startCropY = ((resizeHeight / 2) - (TARGET_HEIGHT / 2));
                            } else {
                                /* 横写真 */
                                resizeHeight = TARGET_HEIGHT;
                                scaledRatio = (float)resizeHeight / originalH;
                                resizeWidth = (int)(originalW * scaledRatio);
                                startCropX = ((resizeWidth / 2) - (TARGET_WIDTH / 2));

                                // When the width falls short of 456, the image is refitted to the
                                // width and cropped vertically instead. Example: 1000x1000 first
                                // gives 432 wide, then a ratio of 0.456, 456x456 and startCropY =
                                // 12.
                                if (resizeWidth < TARGET_WIDTH) {
                                    resizeWidth = TARGET_WIDTH;
                                    scaledRatio = (float)resizeWidth / originalW;
                                    resizeHeight = (int)(originalH * scaledRatio);
                                    startCropY = ((resizeHeight / 2) - (TARGET_HEIGHT / 2));
                                    startCropX = 0;
                                }
                            }

                            Bitmap scaledImg    = Bitmap.createScaledBitmap(photoImg, resizeWidth, resizeHeight, false);
                            String fileName     = ImagePickerUtil.getNowTimeFileName();
                            // Both dimensions are now at least the target size, so a 456x432
                            // window starting at the crop offset fits inside scaledImg.
                            Bitmap trimmedBmp   = Bitmap.createBitmap(scaledImg,
                                    startCropX,
                                    startCropY,
                                    TARGET_WIDTH,
                                    TARGET_HEIGHT);

                            // The path returned for the full-size PNG is the one sent to native
                            // code; the smaller file shares its base name.
                            String outFile      = ImageProcess.saveBitmapTofile(trimmedBmp, fileName + ".png");

                            // The smaller copy is 169x160, since 456*0.372 and 432*0.372 are
                            // truncated by the int casts.
                            Bitmap lowTrimmedBmp    = Bitmap.createScaledBitmap(trimmedBmp,
                                    (int)(TARGET_WIDTH * 0.372f),
                                    (int)(TARGET_HEIGHT * 0.372f),
                                    false);
                            ImageProcess.saveBitmapTofile(lowTrimmedBmp, fileName + "_m.png");

                            // 結果をネイティブ側に通知してActivityを終了。
                            sendImgPathCallback(outFile);
                            // The result code is set before finish so the caller receives
                            // RESULT_OK.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });

                    // Shows the picked image so the view has content to lay out; the listener
                    // above fires after that layout.
                    this.mImg.setImageBitmap(this.photoImg);
                    Canvas canvas = new Canvas(this.photoImg);
                    canvas.drawBitmap(this.photoImg, 0.0f, 0.0f, null);
                    this.mImg.draw(canvas);
                } else {
                    this.finish();
                }
                break;
            default:
                this.finish();
        }
    }

    /**
     * Implemented in native code through JNI and receives the saved wallpaper's absolute path.
     */
    private native void sendImgPathCallback(String imagePath);
}
