package com.pelranex.aruntom.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void launchCopiesTheDatabaseAndShowsTheFirstScreen() throws Exception {
        main activity = (main) Start.launch();

        File db = activity.getDatabasePath("bq.sqlite");
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertTrue(copy.rawQuery("select * from bible_q", null).getCount() > 0);
        copy.close();

        assertEquals("Tap button to load Quotes", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.relativeLayout).getBackground() instanceof android.graphics.drawable.AnimationDrawable);
        for (int id : new int[]{R.id.fButton, R.id.info, R.id.branch})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        for (int id : new int[]{R.id.fButton2, R.id.fonter, R.id.speak, R.id.divider, R.id.logo, R.id.watermark})
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
    }
}
