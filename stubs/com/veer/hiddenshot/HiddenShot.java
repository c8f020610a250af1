/*
 * Draws the window's decor view into a bitmap, writes it as a JPEG in the app's external files
 * folder and shares it through a chooser.
 */
package com.veer.hiddenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the HiddenShot library, which no registry serves: draws an activity's window into
 * a Bitmap, saves it as a JPEG in the app's external files folder and shares it.
 */
public class HiddenShot {
    private static final HiddenShot INSTANCE = new HiddenShot();

    public static HiddenShot getInstance() {
        return INSTANCE;
    }

    public Bitmap buildShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Uri saveShot(Context context, Bitmap bitmap, String name) {
        File file = new File(context.getExternalFilesDir(null), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't save " + file, e);
        }
        return Uri.fromFile(file);
    }

    public void buildShotAndShare(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, saveShot(activity, buildShot(activity), "shot"));
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
