/*
 * Other tests call launch(), so they all start from whatever activity the manifest marks as
 * launcher rather than from a hard-coded class. start() exists as a test only to run that launch
 * and write the picture.
 */
package com.pelranex.aruntom.bibleverse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.veer.hiddenshot.HiddenShot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start command (see README): starts the manifest's launcher activity under Robolectric
 * and saves a picture of its first screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Starts the activity that the manifest names as the launcher, as the home screen would. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest, so renaming the launcher activity needs no
        // change here. If the package had no launcher, this would be null and the next line would
        // throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void start() throws Exception {
        Bitmap screen = HiddenShot.getInstance().buildShot(launch());
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // For PNG the quality argument is ignored, since the format is lossless. The target
            // folder must already exist, or opening the stream fails.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
