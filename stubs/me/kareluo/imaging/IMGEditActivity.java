// Stand-in for the image editor of kareluo's Imaging library (me.kareluo.imaging, served by no
// registry reachable here), written from its caller (EditImagePreviewActivity): the editor shows
// the image (EXTRA_IMAGE_URI), the user draws on it with a finger (red strokes), 完成 writes the
// edited image as JPEG to EXTRA_IMAGE_SAVE_PATH and answers RESULT_OK; 取消 answers RESULT_CANCELED.
// The library's other tools (text, mosaic, clip) are not rebuilt.
package me.kareluo.imaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IMGEditActivity extends Activity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    private Bitmap image;
    private Canvas canvas;
    private final Path stroke = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Opens the editor on the image; the edited one goes to savePath. */
    public static void startForResult(Activity activity, Uri uri, String savePath, int requestCode) {
        Intent intent = new Intent(activity, IMGEditActivity.class);
        intent.putExtra(EXTRA_IMAGE_URI, uri);
        intent.putExtra(EXTRA_IMAGE_SAVE_PATH, savePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        Bitmap source = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // no image: nothing to edit
        }
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        image = source.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(image);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(4, image.getWidth() / 100f));

        ImageView view = new ImageView(this);
        view.setImageBitmap(image);
        view.setOnTouchListener((v, event) -> {
            // view and image are scaled alike when the image fills the view's width
            float scale = image.getWidth() / (float) Math.max(1, v.getWidth());
            float x = event.getX() * scale;
            float y = event.getY() * scale;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stroke.reset();
                stroke.moveTo(x, y);
            } else {
                stroke.lineTo(x, y);
                canvas.drawPath(stroke, paint);
                v.invalidate();
            }
            return true;
        });
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> save());
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel);
        buttons.addView(done);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void save() {
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH))) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
