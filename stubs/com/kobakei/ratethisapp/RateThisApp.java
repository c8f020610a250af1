/*
 * Keeps the launch count and the first launch's time in a private preferences file, and shows the
 * rating dialog once both Config thresholds are met.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the RateThisApp library, which no registry serves: counts the app's launches from
 * the first one's date, and once the Config's days and launches are both reached, asks the user
 * to rate the app, until the user rates it or says no.
 */
public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Starts as null, so showRateDialogIfNeeded throws a NullPointerException unless init ran
     * first; the public library instead falls back to a default Config.
     */
    private static Config sConfig;

    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE))
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static void init(Config config) {
        sConfig = config;
    }

    /**
     * Returns nothing in this stub, whereas the public method returns whether it showed the
     * dialog.
     */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long installDays = (System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, 0)) / DAY_MILLIS;
        if (prefs.getBoolean(KEY_OPT_OUT, false) || installDays < sConfig.criteriaInstallDays
                || prefs.getInt(KEY_LAUNCH_TIMES, 0) < sConfig.criteriaLaunchTimes)
            return;
        new AlertDialog.Builder(context)
                .setTitle(sConfig.titleId)
                .setMessage(sConfig.messageId)
                .setPositiveButton(sConfig.yesButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .setNegativeButton(sConfig.noButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .setNeutralButton(sConfig.cancelButtonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                                .putInt(KEY_LAUNCH_TIMES, 0).apply();
                    }
                })
                .show();
    }

    public static class Config {
        private final int criteriaInstallDays, criteriaLaunchTimes;
        private int titleId, messageId, yesButtonId, noButtonId, cancelButtonId;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }

        public void setTitle(int stringId) {
            titleId = stringId;
        }

        public void setMessage(int stringId) {
            messageId = stringId;
        }

        public void setYesButtonText(int stringId) {
            yesButtonId = stringId;
        }

        public void setNoButtonText(int stringId) {
            noButtonId = stringId;
        }

        public void setCancelButtonText(int stringId) {
            cancelButtonId = stringId;
        }
    }
}
