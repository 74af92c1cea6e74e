/*
 * Shows a camera preview under a framing overlay, and turns each capture into a cropped, upright
 * JPEG on external storage that the caller can receive. The capture button calls capturePicture,
 * and the JPEG bytes arrive in cameraListener. They go to cutBitmap, which crops them to the
 * overlay and rotates them, and then to saveBitmap, which writes the file and previews it. The
 * confirm button returns the path held in saveImageFile. The camera starts in onResume or after
 * permissions are granted, stops in onPause and is released in onDestroy.
 */
package org.bravinia.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.otaliastudios.cameraview.AspectRatio;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.SizeSelector;
import com.otaliastudios.cameraview.SizeSelectors;
import com.tjsoft.webhall.ChangChun.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

public class CutCameraActivity extends Activity implements View.OnClickListener {
    private CameraView cameraView;
    private KuangView kuangView;
    RelativeLayout browseimage_layout;
    PhotoView photoview;
    ImageView camera_flash_btn;

    File saveImageFile;
    float scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_camera);
        initView();
    }

    void initView() {
        findViewById(R.id.camera_back_btn).setOnClickListener(this);
        findViewById(R.id.camera_ok_btn).setOnClickListener(this);
        findViewById(R.id.camera_rotate_btn).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
        camera_flash_btn = findViewById(R.id.camera_flash_btn);
        camera_flash_btn.setOnClickListener(this);
        camera_flash_btn.setVisibility(View.GONE);
        browseimage_layout = findViewById(R.id.browseimage_layout);
        photoview = findViewById(R.id.photoview);


        cameraView = findViewById(R.id.cameraView);
        kuangView = findViewById(R.id.kuang);

        // Falls back to 0.63 when the caller passes no "scale" extra. The same value sizes the
        // overlay and sets the requested picture aspect.
        scale=getIntent().getFloatExtra("scale",0.63f);
        kuangView.setScale(scale);
        cameraView.setFacing(Facing.BACK);
        // w and h always add up to about 100, so scale is the width share of the ratio. For
        // example, 0.5 gives 50:50, a 1:1 picture. The tolerance of 0 asks for that exact ratio.
        int w=(int)(scale*100);
        int h=100-(int)(scale*100);
        SizeSelector ratio = SizeSelectors.aspectRatio(AspectRatio.of(w, h), 0);
        cameraView.setPictureSize(ratio);
        cameraView.addCameraListener(cameraListener);
        cameraView.setFlash(Flash.AUTO);
    }

    CameraListener cameraListener = new CameraListener() {
        @Override
        public void onPictureTaken(byte[] jpeg) {
            super.onPictureTaken(jpeg);

            // The orientation is used as a rotation angle on the matrix. That matrix is applied
            // only in the final crop, so every crop offset is worked out on the unrotated image.
            int orientation = Exif.getOrientation(jpeg);
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            Matrix m = new Matrix();
            m.postRotate(orientation);
            cutBitmap(bitmap, scale,m);

        }
    };

    private void cutBitmap(final Bitmap bitmap, float scale,final Matrix m ) {

        // Posting to kuangView runs the crop on the UI thread after layout, so getWidth and
        // getHeight are measured values. It also lets saveBitmap touch views safely from this
        // thread.
        kuangView.post(new Runnable() {
            @Override
            public void run() {
                // Takes a centred, full-height strip with the overlay view's aspect ratio. For
                // example, a 4000x3000 bitmap and a 1080x1920 view give a ratio of 0.5625, so
                // pmWidth = 1687 and x = (4000-1687)*0.5 = 1156.
                float viewRatio = (float) kuangView.getWidth() / kuangView.getHeight();
                int pmWidth = (int) (bitmap.getHeight() * viewRatio);

                int x = (int) ( (bitmap.getWidth() - pmWidth )* 0.5f);

                Bitmap strip = Bitmap.createBitmap(bitmap, x, 0, pmWidth, bitmap.getHeight());

                // Converts the overlay's left and top margins from view pixels to strip pixels in
                // proportion. The margin is subtracted twice because the rectangle is treated as
                // centred. For example, mRectTop 300 in a 1920-high view on a 3000-high strip
                // gives bitmapTop 468 and bitmapHeight 3000-936 = 2064.
                int bitmapLeft = (int) (strip.getWidth() * (kuangView.mRectLeft / (float)kuangView.getWidth() ));
                int bitmapWidth = strip.getWidth() - bitmapLeft * 2;

                int bitmapTop = (int) (strip.getHeight() * (kuangView.mRectTop / (float)kuangView.getHeight() ));
                int bitmapHeight =  strip.getHeight() - bitmapTop * 2;

                // Crops and rotates in one step. Filtering is on to smooth the rotated result.
                Bitmap bm = Bitmap.createBitmap(strip, bitmapLeft, bitmapTop,
                        bitmapWidth,bitmapHeight,
                        m, true);
                saveBitmap(bm);
            }
        });

    }




    /**
     * Writes the bitmap as a quality-100 JPEG named by the current time in milliseconds, inside a
     * lingdong folder on external storage. Success shows a toast and starts a media scan. An I/O
     * failure shows the exception message instead. Either way, the preview layout is then shown
     * and Glide loads saveImageFile.
     */
    public void saveBitmap(Bitmap bitmap) {
        String dirpath = Environment.getExternalStorageDirectory().getPath() + "/lingdong/";
        File path = new File(dirpath);
        if (!path.exists()) {
            path.mkdirs();
        }
        // Set before writing, so the confirm button returns this path.
        saveImageFile = new File(dirpath, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(saveImageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Toast.makeText(this, "拍照成功", Toast.LENGTH_SHORT).show();

            // 最后通知图库更新
            Uri uri = Uri.fromFile(saveImageFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        browseimage_layout.setVisibility(View.VISIBLE);
        Glide.with(this).load(saveImageFile).centerCrop().fitCenter().into(photoview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_back_btn:
                finish();
                break;
            case R.id.camera_ok_btn:
                cameraView.capturePicture();
                break;
            case R.id.camera_flash_btn:
                // Any state other than ON, including the initial AUTO, switches to ON, so after
                // the first press the button toggles only between ON and OFF.
                if(cameraView.getFlash() == Flash.ON) {
                    cameraView.setFlash(Flash.OFF);
                    camera_flash_btn.setImageResource(R.drawable.ic_flash_close);
                } else {
                    cameraView.setFlash(Flash.ON);
                    camera_flash_btn.setImageResource(R.drawable.ic_flash_open);
                }
                break;
            case R.id.camera_rotate_btn:
                if(cameraView.getFacing() == Facing.BACK) {
                    cameraView.setFacing(Facing.FRONT);
                } else {
                    cameraView.setFacing(Facing.BACK);
                }
                break;
            case R.id.ok_button:
                // Hands the saved file's absolute path back under the "img" key with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("img", saveImageFile.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera starts only if every requested permission was granted. An empty result array
        // leaves valid true.
        boolean valid = true;
        for (int grantResult : grantResults) {
            valid = valid && grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (valid && !cameraView.isStarted()) {
            cameraView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isStarted check avoids a second start when the permission callback has already
        // started the camera.
        if (!cameraView.isStarted()) {
            cameraView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }
}
