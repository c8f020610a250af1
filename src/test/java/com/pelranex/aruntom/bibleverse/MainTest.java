/*
 * Robolectric tests of the main screen. They cover the database copy at launch, which controls are
 * visible before and after a quote is loaded, the one-time guided tour, cycling typefaces,
 * tooltips from tapping the quote and the reference, and text-to-speech. Helpers read the copied
 * SQLite file directly and count views by their text. Checks therefore compare what is on screen
 * with the stored rows rather than with fixed quotes.
 */
package com.pelranex.aruntom.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Text of the tour's first item. Counting views that carry it shows whether the tour overlay
     * is up, and how many copies of it are.
     */
    private static final String TOUR_FIRST = "Tap this button to load quote";

    /**
     * findViewsWithText matches text views whose text contains the string, ignoring case. A count
     * above 1 therefore means the same text is shown twice.
     */
    private static int shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    /** The rows of the database copied into the app's databases folder, as "verse|text", trimmed. */
    private static Set<String> rows(main activity) {
        Set<String> rows = new HashSet<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                activity.getDatabasePath("bq.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Both columns are trimmed on read because the screen shows a trimmed row. The rows are
        // then matched as verse|text against refer and data.
        Cursor cursor = db.rawQuery("select verse, text from bible_q", null);
        while (cursor.moveToNext())
            rows.add(cursor.getString(0).trim() + "|" + cursor.getString(1).trim());
        cursor.close();
        db.close();
        return rows;
    }

    private static int tooltipShows(String text) {
        // Tooltip work is posted, so it only runs after the main looper is idled. Without this,
        // the latest popup could be missing or stale.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return shown(popup.getContentView(), text);
    }

    @Test
    public void launchCopiesTheDatabaseAndShowsTheFirstScreen() throws Exception {
        main activity = (main) Start.launch();

        assertFalse(rows(activity).isEmpty());

        assertEquals("Tap button to load Quotes", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.relativeLayout).getBackground() instanceof AnimationDrawable);
        // Before any quote is loaded, only the load, info and branch controls show. Share, font,
        // speech, divider, logo and watermark wait for a quote.
        for (int id : new int[]{R.id.fButton, R.id.info, R.id.branch})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        for (int id : new int[]{R.id.fButton2, R.id.fonter, R.id.speak, R.id.divider, R.id.logo, R.id.watermark})
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
    }

    @Test
    public void loadShowsATrimmedRowAndPlaysTheTourOnce() throws Exception {
        main activity = (main) Start.launch();
        View screen = activity.getWindow().getDecorView();
        activity.findViewById(R.id.fButton).performClick();

        // A loaded quote must be one of the database rows, trimmed, with refer holding the verse
        // and data holding the text.
        assertTrue(rows(activity).contains(main.refer.getText() + "|" + main.data.getText()));
        for (int id : new int[]{R.id.fButton2, R.id.fonter, R.id.speak, R.id.divider, R.id.logo})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.branch).getVisibility());
        assertEquals(1, shown(screen, TOUR_FIRST));
        assertEquals(1, shown(screen, "DONE"));

        // A second load must not stack a second tour, so the first tour item is still counted
        // once.
        activity.findViewById(R.id.fButton).performClick();
        assertEquals(1, shown(screen, TOUR_FIRST));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontButtonAppliesTheNextTypefaceAtItsSizesAndWraps() throws Exception {
        main activity = (main) Start.launch();
        activity.findViewById(R.id.fButton).performClick();
        // Expected sizes in sp, indexed like fontTypefaces. For example, index 7 gives 46 sp for
        // the text and 48 sp for the reference.
        int[] textSp = {33, 34, 35, 34, 35, 33, 30, 46, 37, 35, 37, 30, 37, 30, 46, 30, 52, 39, 37};
        int[] refSp = {34, 35, 36, 35, 36, 34, 32, 48, 38, 36, 38, 31, 38, 32, 48, 32, 55, 40, 38};
        Typeface[] fonts = activity.fontTypefaces;
        // All 19 typefaces must be distinct, or indexOf would find the wrong entry. There is one
        // typeface per entry of the size tables.
        assertEquals(19, new HashSet<>(Arrays.asList(fonts)).size());
        int index = Arrays.asList(fonts).indexOf(main.data.getTypeface());
        // getTextSize returns pixels, and dividing by scaledDensity turns it back into sp for the
        // comparison.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        // The loop starts from the typeface the load left on data, so its 19 taps visit every
        // index once, including the wrap from 18 back to 0.
        for (int tap = 0; tap < fonts.length; tap++) {
            index = (index + 1) % fonts.length;
            activity.findViewById(R.id.fonter).performClick();
            assertSame(fonts[index], main.data.getTypeface());
            assertSame(fonts[index], main.refer.getTypeface());
            assertEquals(textSp[index], main.data.getTextSize() / sp, 0.01);
            assertEquals(refSp[index], main.refer.getTextSize() / sp, 0.01);
        }
    }

    @Test
    public void quoteTapPointsAtTheLoadButtonThenChangesTheColour() throws Exception {
        main activity = (main) Start.launch();
        // Before any load, tapping the quote only shows the b_tap tooltip. After a load, the same
        // tap changes fLayout's background colour instead.
        main.data.performClick();
        assertEquals(1, tooltipShows(activity.getString(R.string.b_tap)));

        activity.findViewById(R.id.fButton).performClick();
        int before = ((ColorDrawable) main.fLayout.getBackground()).getColor();
        main.data.performClick();
        assertNotEquals(before, ((ColorDrawable) main.fLayout.getBackground()).getColor());
    }

    @Test
    public void referenceTapShowsTheHintAtTheInfoButton() throws Exception {
        Start.launch();
        main.refer.performClick();
        assertEquals(1, tooltipShows("!"));
    }

    @Test
    public void speakHandsTheQuoteAndReferenceToTheEngine() throws Exception {
        main activity = (main) Start.launch();
        activity.findViewById(R.id.fButton).performClick();
        TextToSpeech engine = activity.tts;
        activity.findViewById(R.id.speak).performClick();
        // The quote and the reference are spoken as one utterance, joined by a newline.
        assertEquals(main.data.getText() + "\n" + main.refer.getText(), shadowOf(engine).getLastSpokenText());
        assertEquals("Listen", ShadowToast.getTextOfLatestToast());
    }
}
