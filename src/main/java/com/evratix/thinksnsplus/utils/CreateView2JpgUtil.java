package com.evratix.thinksnsplus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.evratix.common.utils.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Snapshots of views saved as JPEG files.
 */
public class CreateView2JpgUtil {

    /** What view shows now, drawn on white at its laid-out size. */
    public static Bitmap getCacheBitmapFromView(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Writes bitmap to the app's external "ShareImg" directory as name.jpg; the file, or null when it cannot. */
    public static File saveBitmapToSdCard(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalFilesDir("ShareImg");
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            MLog.e("CreateView2JpgUtil", "cannot save " + file + ": " + e);
            return null;
        }
    }
}
