/*
 * Decodes a barcode from an image chosen in the system picker. The button sends ACTION_GET_CONTENT
 * for images, and onActivityResult opens the returned content and decodes it into a bitmap. decode
 * turns the pixels into luminance and runs the multi-format reader over them, and a text result
 * goes to ScanLoginActivity. An undecodable image, an image with no code, or a missing file only
 * shows a toast and leaves this screen open.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.callback.OnMyClickListener;
import garvora.qianlian.sc.com.zaohongmaapp.util.NToast;

/**
 * 扫一扫: decodes a QR code from a picked image and opens ScanLoginActivity with its text as extra
 * "result". With "isContinuousScan" the screen stays open for the next code.
 */
public class CustomCaptureActivity extends BaseActivity {

    /**
     * Tells the picker's result apart from other results that reach onActivityResult.
     */
    private static final int REQUEST_IMAGE = 101;

    @Bind(R.id.tv_btn)
    TextView tvBtn;

    private boolean isContinuousScan;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_capture);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("扫一扫");
        // Read once here and checked only after a successful decode, to decide whether this screen
        // finishes.
        isContinuousScan = getIntent().getBooleanExtra("isContinuousScan", false);
        tvBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without an intent does nothing, and results for other
        // request codes are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed whether or not decoding throws; a failure while closing
                    // is ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // A file that BitmapFactory cannot turn into a bitmap gets the same toast as an
                // image with no code in it.
                String result = bitmap == null ? null : decode(bitmap);
                if (result == null) {
                    NToast.show("未识别到二维码");
                } else {
                    Intent intent = new Intent(this, ScanLoginActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                    // Without continuous scan this screen finishes right after starting
                    // ScanLoginActivity, so back returns past it.
                    if (!isContinuousScan) {
                        finish();
                    }
                }
            } catch (FileNotFoundException e) {
                // openInputStream throws this when the returned content can no longer be opened.
                NToast.show("图片不存在");
            }
        }
    }

    /**
     * The text of the code in the frame, or null when there is none.
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, row after row with stride width; a 400×300 image gives
        // 120000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            // HybridBinarizer reduces the luminance to black and white before MultiFormatReader
            // tries the formats it supports; NotFoundException means none of them matched.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
