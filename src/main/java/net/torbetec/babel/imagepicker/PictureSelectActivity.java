/*
 * Lets the user pick a gallery image and shrinks it so its longer side is 160 pixels. It then
 * saves the result as a timestamp-named PNG and passes the saved file name to native code.
 * onCreate opens the picker immediately. onActivityResult loads the bitmap, first through the
 * content provider and then by decoding the file path, and closes the activity on any failure. The
 * resize and save run inside a one-shot global layout listener on the image view.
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

public class PictureSelectActivity extends Activity {

  public static final int MEDIA_GALLERY = 1;

  private ImageView mImg;
  private Bitmap photoImg;

  /** 縮小後の最大サイズ **/
  private static int TARGET_WIDTH = 160;
  private static int TARGET_HEIGHT = 160;

  private int mSelectedVersion;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    openPicker();
  }

  public void openPicker() {
    Intent intent = new Intent(
        Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(intent, MEDIA_GALLERY);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled pick can come back with null data, so the activity closes before anything is set
    // up.
    if (data == null) {
      finish();
      return;
    }

    if (resultCode == RESULT_OK) {
      if (requestCode == MEDIA_GALLERY) {
        setContentView(R.layout.activity_empty);
        mImg = findViewById(R.id.editingImage);
        mImg.setWillNotDraw(false);

        try {
          photoImg = ImagePickerUtil.getBitmapDataFromContentProvider(getApplicationContext(), data.getData());
        } catch (OutOfMemoryError e) {
          e.printStackTrace();
          finish();
          return;
        }

        // Fallback when the content provider yields nothing: decode straight from the file path,
        // with inMutable set because a Canvas is built on this bitmap further down.
        if (photoImg == null) {
          String photoPath = ImagePickerUtil.getGalleryImagePath(data, this.getApplicationContext());
          BitmapFactory.Options options = new BitmapFactory.Options();
          options.inMutable = true;
          try {
            photoImg = BitmapFactory.decodeFile(photoPath, options);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        // bitmapがnull判定
        if (photoImg == null || photoImg.getHeight() == 0 || photoImg.getWidth() == 0) {
          finish();
          return;
        }

        {
          // Final copies are needed so the anonymous listener can read the original size later.
          final int originalH = photoImg.getHeight();
          final int originalW = photoImg.getWidth();

          ViewTreeObserver vto = mImg.getViewTreeObserver();
          vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              ViewTreeObserver obs = mImg.getViewTreeObserver();
              // The listener removes itself first so it runs only once; otherwise later layout
              // passes would save and send the image again. The older method name is used below
              // API 16.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                obs.removeOnGlobalLayoutListener(this);
              } else {
                obs.removeGlobalOnLayoutListener(this);
              }

              int resizeWidth;
              int resizeHeight;
              // Scales the longer side to the target and keeps the aspect ratio, truncating the
              // other side: 640 wide by 480 high gives 160x120, 300 wide by 600 high gives 80x160,
              // and a square goes through the else branch.
              if (originalH < originalW) {
                resizeWidth = TARGET_WIDTH;
                final float scale = (float) resizeWidth / originalW;
                resizeHeight = (int) (originalH * scale);
              } else {
                resizeHeight = TARGET_HEIGHT;
                final float scale = (float) resizeHeight / originalH;
                resizeWidth = (int) (originalW * scale);
              }

              Bitmap bitmap = Bitmap.createScaledBitmap(photoImg, resizeWidth, resizeHeight, false);

              // 現在時刻からファイル名を取得
              String fileName = ImagePickerUtil.getNowTimeFileName();
              // Bitmapを画像ファイルとして保存
              String savedFileName = ImageProcess.saveBitmapTofile(bitmap, fileName + ".png");

              // ネイティブ側に渡す
              sendImgPathCallback(savedFileName);
              // The result is set before finish so the calling screen receives RESULT_OK.
              setResult(RESULT_OK);
              // アクティビティを終了
              finish();
            }
          });
          // Bitmapをセット
          mImg.setImageBitmap(photoImg);

          // キャンバスにBitmap設定
          Canvas canvas = new Canvas(photoImg);

          // Bitmapを手動で描画
          canvas.drawBitmap(photoImg, 0, 0, null);

          // ImageViewをCanvasに描画
          mImg.draw(canvas);
        }

      } else {
        finish();
      }
    } else {
      finish();
    }
  }

  /**
   * 保存した画像のパスを渡す
   * @param strImageName 画像ファイルのパス
   */
  private native void sendImgPathCallback(String strImageName);
}
