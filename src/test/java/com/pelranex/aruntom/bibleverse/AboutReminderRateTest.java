/*
 * Robolectric tests of three behaviours reached from the main screen: the about page's mail and
 * share choosers, the reminder alarm, and the rate prompt. The reminder alarm is set when main
 * leaves the foreground and cleared when it returns. The rate prompt tests cover when it appears
 * and when it stops appearing. Tests drive activities through Start.launch or an
 * ActivityController and read back what the shadows recorded, so no real mail app, alarm or store
 * is touched.
 */
package com.pelranex.aruntom.bibleverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class AboutReminderRateTest {
    /**
     * One day in milliseconds, 86,400,000. The L keeps DAY and its multiples in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Clicks the button and unwraps the intent inside the chooser it started.
     * getNextStartedActivity consumes each recorded start, so successive calls read the contact
     * intent and then the share intent, in order. A click that started nothing gives null, and the
     * action check throws.
     */
    private static Intent chooserTarget(baboutPage about, int button) {
        about.findViewById(button).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void infoOpensTheAboutPageWhoseActionsMailAndShare() throws Exception {
        main activity = (main) Start.launch();
        activity.findViewById(R.id.info).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(baboutPage.class.getName(), opened.getComponent().getClassName());
        baboutPage about = Robolectric.buildActivity(baboutPage.class, opened).setup().get();

        Intent mail = chooserTarget(about, R.id.contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Bible Quotes"));
        Intent share = chooserTarget(about, R.id.share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "http://play.google.com/store/apps/details?id=" + about.getPackageName()));
    }

    @Test
    public void leavingSchedulesTheReminderComingBackCancelsItAndItNotifies() throws Exception {
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        main activity = controller.get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // pause then stop is the order Android uses when an activity leaves the screen, and the
        // reminder is expected to be scheduled by then.
        controller.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The first alarm is due four days out and then repeats every two days. The 1000 ms delta
        // covers the time that passes between scheduling and this read.
        assertEquals(4 * DAY, alarm.getTriggerAtMs() - System.currentTimeMillis(), 1000);
        assertEquals(2 * DAY, alarm.getIntervalMs());
        controller.restart();
        assertNull(alarms.peekNextScheduledAlarm());

        // The alarm was captured before restart, so its PendingIntent can still be fired by hand.
        // Idling the main looper lets the broadcast run before the notification is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("v001", notification.getChannelId());
        assertEquals("Bible Quotes", shadowOf(notification).getContentTitle());
        assertEquals("Tap to open", shadowOf(notification).getContentText());
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(main.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }

    @Test
    public void rateDialogComesOnTheThirdLaunchTwoDaysOnAndNoKeepsItAway() throws Exception {
        Context app = Start.launch().getApplication();
        assertNull(ShadowDialog.getLatestDialog());
        // The second launch only adds to the launch count. With the stored date moved back below,
        // the third launch is both the third launch and two days after the first.
        Start.launch();
        // The first launch's date, as the rate prompt keeps it, moved two days back.
        app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("rta_install_date", System.currentTimeMillis() - 2 * DAY).apply();
        main activity = (main) Start.launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rate_dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.rate_dialog_message), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.rate_dialog_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.rate_dialog_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(activity.getString(R.string.rate_dialog_cancel), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // After No is tapped, the looper is idled so the click's work finishes. A fourth launch
        // then shows no new dialog, which leaves the third launch's dialog as the only one shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Start.launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
