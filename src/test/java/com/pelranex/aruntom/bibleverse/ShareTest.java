/*
 * Robolectric tests of sharing a loaded quote as a screenshot, once with the storage permission
 * granted and once with it refused. shareAnswered plays the permission exchange by hand, because
 * Robolectric shows no system dialog. It reads the request that the share tap made and feeds the
 * chosen answer back to the activity.
 */
package com.pelranex.aruntom.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /** Loads a quote, taps share and answers the permission request as the user would. */
    private static main shareAnswered(int answer) throws Exception {
        main activity = (main) Start.launch();
        activity.findViewById(R.id.fButton).performClick();
        activity.findViewById(R.id.fButton2).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission request also starts the platform's request activity. That start is
        // consumed here, so the next started activity a test reads is the chooser.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        int[] answers = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(answers, answer);
        if (answer == PackageManager.PERMISSION_GRANTED)
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
        return activity;
    }

    @Test
    public void grantedShareOpensTheChooserWithTheScreenshotAndBringsTheButtonsBack() throws Exception {
        main activity = shareAnswered(PackageManager.PERMISSION_GRANTED);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot reaches the chooser as a content Uri from a provider with this authority,
        // not as a file path.
        assertEquals("com.example.bibleverse.provider", image.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker. Together with the bytes that follow, it
            // shows that the provider serves a real JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
            assertTrue(in.available() > 0);
        }
        // Once the chooser has opened, the controls are visible again and the watermark is back to
        // invisible.
        for (int id : new int[]{R.id.fButton, R.id.fButton2, R.id.fonter, R.id.speak, R.id.btn_frame})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.watermark).getVisibility());
    }

    @Test
    public void refusedShareToastsAndShowsTheDeniedMessageWithoutAChooser() throws Exception {
        main activity = shareAnswered(PackageManager.PERMISSION_DENIED);

        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals("Storage permission is required to share Quotes",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The request activity was already consumed in shareAnswered, so null here means that no
        // chooser was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
