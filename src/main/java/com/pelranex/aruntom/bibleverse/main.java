/*
 * Single screen that shows a random Bible quote from the bundled SQLite database and lets the user
 * restyle it, hear it and share it. onCreate builds the database helper, opens mDb once and wires
 * each button. The load button queries one random row, reveals the hidden controls, then picks a
 * random background color and font. The click handlers share the font, background-tap and load
 * counters kept in fields. The speech engine is shut down in onPause and rebuilt on demand, and a
 * repeating reminder alarm is set in onStop and cancelled in onStart.
 */
package com.pelranex.aruntom.bibleverse;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.kobakei.ratethisapp.RateThisApp;
import com.tooltip.Tooltip;
import com.veer.hiddenshot.HiddenShot;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class main extends AppCompatActivity {
    TextToSpeech tts;
    /**
     * Static, so these views outlive any one activity instance; each onCreate reassigns them, and
     * hide_button and the handlers read them from here.
     */
    public static FloatingActionButton fab, spk, fonter, share;
    public static TextView data, refer;
    public static FrameLayout btn_bottom, fLayout;
    private DatabaseHelper mDBHelper;
    private SQLiteDatabase mDb;
    public static TableRow wm;
    public static ImageView divide, branch, logo;
    Typeface[] fontTypefaces;
    /**
     * fontIndex is the next slot in fontTypefaces to apply and fontLoaded gates the one-time font
     * load. bgTapCount starts at -1 and counts background taps after a quote loads. quoteLoadCount
     * counts load-button taps, including those whose load fails.
     */
    int fontIndex = 0, bgTapCount = -1, fontLoaded = 0, quoteLoadCount = 0;

    /**
     * sets Random backgorund color
     */
    private void set_bgc() {
        Random random = new Random();
        // Alpha is random too, from 0 to 255, so the color can be anything from fully transparent
        // to opaque.
        int generatedColor = Color.argb((random.nextInt(256)), random.nextInt(256),
                random.nextInt(256), random.nextInt(256));
        fLayout.setBackgroundColor(generatedColor);
    }

    private void set_font() {
        // Fonts are read from resources only on the first call and kept for the activity's life.
        if (fontLoaded == 0) {
            fontTypefaces = set_font_data();
            fontLoaded++;
        }
        // Wraps after the last typeface: with 19 fonts, an index of 19 goes back to 0.
        if (fontIndex >= fontTypefaces.length)
            fontIndex = 0;

        // Sizes depend on the typeface index, and the reference is always 1 to 3 sp larger than
        // the quote; indexes not matched here (8, 10, 12, 18) get the 37/38 sp default.
        if (fontIndex == 0 || fontIndex == 5) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 33.0);
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 34.0);
        } else if (fontIndex == 1 || fontIndex == 3) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 34.0);
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 35.0);
        } else if (fontIndex == 11) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 30);
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 31.0);
        } else if (fontIndex == 15 || fontIndex == 13 || fontIndex == 6) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 30.0);
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 32.0);

        } else if (fontIndex == 4 || fontIndex == 2 || fontIndex == 9) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 35.0);  //set (float) sp
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 36.0);  //set (float) sp
        } else if (fontIndex == 17) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 39.0);  //set (float) sp
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 40.0);  //set (float) sp
        } else if (fontIndex == 7 || fontIndex == 14) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 46.0);  //set (float) sp
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 48.0);  //set (float) sp
        } else if (fontIndex == 16 || fontIndex == 7 || fontIndex == 14) {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 52.0);  //set (float) sp
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 55.0);  //set (float) sp
        } else {
            data.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 37.0);  //set (float) sp
            refer.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 38.0);  //set (float) sp
        }
        // The quote and its reference always share the same typeface.
        data.setTypeface(fontTypefaces[fontIndex]);
        refer.setTypeface(fontTypefaces[fontIndex]);
        // Advancing after applying means the next call shows the following typeface; for example,
        // after index 18 is applied the value becomes 19 and the next call wraps it to 0.
        fontIndex++;
    }

    private Typeface[] set_font_data() {
        // Order matters: set_font picks sizes by position, and set_random_font draws from 0 to 18,
        // matching these 19 entries.
        return new Typeface[]{ResourcesCompat.getFont(this, R.font.abel),
                ResourcesCompat.getFont(this, R.font.advent),
                ResourcesCompat.getFont(this, R.font.aleg),
                ResourcesCompat.getFont(this, R.font.antic),
                ResourcesCompat.getFont(this, R.font.albr),
                ResourcesCompat.getFont(this, R.font.snippet),
                ResourcesCompat.getFont(this, R.font.prociono),
                ResourcesCompat.getFont(this, R.font.tulpen),
                ResourcesCompat.getFont(this, R.font.trochut),
                ResourcesCompat.getFont(this, R.font.lerotica),
                ResourcesCompat.getFont(this, R.font.hattori),
                ResourcesCompat.getFont(this, R.font.gistlight),
                ResourcesCompat.getFont(this, R.font.urbele),
                ResourcesCompat.getFont(this, R.font.yaah),
                ResourcesCompat.getFont(this, R.font.bend),
                ResourcesCompat.getFont(this, R.font.hretro),
                ResourcesCompat.getFont(this, R.font.sweet),
                ResourcesCompat.getFont(this, R.font.weigel),
                ResourcesCompat.getFont(this, R.font.allura)
        };
    }

    /**
     * Sets Random font for first run of each quote
     */
    private void set_random_font() {
        // nextInt(19) yields 0 to 18, one of the 19 loaded typefaces; set_font then applies it and
        // advances the index.
        fontIndex = new Random().nextInt(19);
        set_font();
    }

    /**
     * Sets up Text to speech
     */
    private void tts_setup() {
        // The engine is configured only in onInit once it reports success; a failed start keeps
        // the defaults and shows a toast.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.US);
                    // Pitch 0.88 and rate 0.85 are below the normal 1.0, giving slightly lower,
                    // slower speech.
                    tts.setPitch((float) 0.88);
                    tts.setSpeechRate((float) 0.85);
                } else {
                    Toast.makeText(getApplicationContext(), "TTS error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Makes custom bounce animation for button
     */
    public void bouncer(FloatingActionButton btn, double amplitudeS, double frequencyS) {
        // The bounce XML supplies the duration and transform; swapping in MyBounceInterpolator
        // gives the damped overshoot, and every button here passes amplitude 0.1 and frequency 10.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitudeS, frequencyS);
        anim.setInterpolator(interpolator);
        btn.startAnimation(anim);
    }

    /**
     * hides and shows when actionbar buttons are to be hidden or visible
     */
    public void hide_button(Boolean del) {
        // True hides the action buttons and shows the watermark row, so a screenshot has the
        // watermark but not the controls; false reverses both, and shareit calls the pair around
        // its capture.
        if (del) {
            share.setVisibility(View.INVISIBLE);
            fonter.setVisibility(View.INVISIBLE);
            spk.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.INVISIBLE);
            btn_bottom.setVisibility(View.INVISIBLE);
            wm.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.VISIBLE);
            fonter.setVisibility(View.VISIBLE);
            spk.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            btn_bottom.setVisibility(View.VISIBLE);
            wm.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout draw beneath the system bars on Android 4.4 and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_main);

        btn_bottom = findViewById(R.id.btn_frame);
        // The constructor copies the asset database if it is missing, and updateDataBase copies it
        // again if the helper flagged a newer version, so both must run before mDb is opened.
        mDBHelper = new DatabaseHelper(this);
        mDBHelper.updateDataBase();
        try {
            // mDb is opened once here and used by every quote query.
            mDb = mDBHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        //App rating dialog
        RateThisApp.onCreate(this);
        // If the condition is satisfied, "Rate this app" dialog will be shown
        RateThisApp.Config config = new RateThisApp.Config(2, 3);
        config.setTitle(R.string.rate_dialog_title);
        config.setMessage(R.string.rate_dialog_message);
        config.setYesButtonText(R.string.rate_dialog_ok);
        config.setNoButtonText(R.string.rate_dialog_no);
        config.setCancelButtonText(R.string.rate_dialog_cancel);
        RateThisApp.init(config);

        // Show a dialog if conditions are met
        RateThisApp.showRateDialogIfNeeded(this);

        wm = findViewById(R.id.watermark);
        fab = findViewById(R.id.fButton);
        spk = findViewById(R.id.speak);
        share = findViewById(R.id.fButton2);
        FloatingActionButton info = findViewById(R.id.info);
        fonter = findViewById(R.id.fonter);

        // Built before the speak listener is attached, so tts already exists when speak is first
        // tapped.
        tts_setup();
        // Each tap moves to the next typeface in array order, unlike the random pick made when a
        // quote loads.
        fonter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bouncer(fonter, 0.1, 10);
                set_font();
            }
        });
        spk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bouncer(spk, 0.1, 10);
                // Reads whatever the two views hold, quote first and then reference.
                String b_text_speak = data.getText().toString() + "\n" + refer.getText().toString();

                // After onPause has shut the engine down, or before onInit runs, speak produces
                // nothing and returns ERROR. This branch then shuts that engine down and builds a
                // new one, so the next tap plays.
                if (tts.speak(b_text_speak, TextToSpeech.QUEUE_FLUSH, null) != TextToSpeech.ERROR) {
                    Toast.makeText(getApplicationContext(), "Listen", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Initializing", Toast.LENGTH_SHORT).show();
                    tts.shutdown();
                    tts_setup();
                    Toast.makeText(getApplicationContext(), "Tap again to listen", Toast.LENGTH_SHORT).show();
                }
            }
        });
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bouncer(info, 0.1, 10);
                Intent about_page = new Intent(main.this, baboutPage.class);
                startActivity(about_page);
            }
        });


        data = findViewById(R.id.b_text);
        refer = findViewById(R.id.b_ref);
        fLayout = findViewById(R.id.framelayout);
        RelativeLayout layout = findViewById(R.id.relativeLayout);
        divide = findViewById(R.id.divider);
        branch = findViewById(R.id.branch);
        logo = findViewById(R.id.logo);
        logo.setVisibility(View.INVISIBLE);
        data.setMovementMethod(ScrollingMovementMethod.getInstance());
        Toast.makeText(main.this, "Tap button to load Quotes", Toast.LENGTH_SHORT).show();


        //starts initial animation of background on Main activity
        AnimationDrawable animationDrawable = (AnimationDrawable) layout.getBackground();
        // The layout's background must be an AnimationDrawable or this cast throws; 4-second enter
        // and exit fades blend between its frames.
        animationDrawable.setEnterFadeDuration(4000);
        animationDrawable.setExitFadeDuration(4000);
        animationDrawable.start();

        //Load Quote main button
        fab.setOnClickListener(new View.OnClickListener() {
            // The showcase library keys its shown-once record on this ID, so the guided tour
            // appears only once even though the sequence is rebuilt on every tap.
            public static final String SHOWCASE_ID = "first_run";

            @Override
            public void onClick(View v) {
                bouncer(fab, 0.1, 10);
                // Counted before the load, so the quote-area tap handler stops pointing at this
                // button even if the query fails.
                quoteLoadCount++;
                ShowcaseConfig config = new ShowcaseConfig();
                config.setDelay(500); // half second between each showcase view
                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(main.this, SHOWCASE_ID);
                sequence.setConfig(config);
                sequence.addSequenceItem(fab, "Tap this button to load quote, tap screen to change background color.", "DONE");
                sequence.addSequenceItem(spk, "Tap mic button to hear audio of the bible quote.", "DONE");
                sequence.addSequenceItem(fonter, "Tap this button to change font.", "DONE");
                sequence.addSequenceItem(share, "Tap share button to share quote as image.", "DONE");
                sequence.addSequenceItem(info, "Tap here to learn more about us, request a feature, contact developer, share this app, etc.\n\nThanks for downloading.\nEnjoy.", "DONE");
                sequence.start();

                try {
                    // openDataBase reopens the helper's own handle and acts only as a gate: the
                    // query runs on mDb, and a false result skips the load with no message.
                    if (mDBHelper.openDataBase()) {
                        // Ordering by RANDOM() with limit 1 picks a single row; column 0 is the
                        // reference and column 1 the quote text.
                        Cursor mCur = mDb.rawQuery("Select verse,text from bible_q ORDER BY RANDOM() limit 1", null);
                        mCur.moveToFirst();

                        String b_text = mCur.getString(1);
                        String b_ref = mCur.getString(0);
                        mCur.close();
                        data.setText(b_text.trim());
                        refer.setText(b_ref.trim());

                        // These checks change anything only on the first successful load, which
                        // reveals the controls, divider and logo and hides the branch image; later
                        // loads find them already set.
                        if (share.getVisibility() == View.INVISIBLE)
                            share.setVisibility(View.VISIBLE);
                        if (fonter.getVisibility() == View.INVISIBLE)
                            fonter.setVisibility(View.VISIBLE);
                        if (divide.getVisibility() == View.INVISIBLE)
                            divide.setVisibility(View.VISIBLE);
                        if (branch.getVisibility() == View.VISIBLE)
                            branch.setVisibility(View.INVISIBLE);
                        if (logo.getVisibility() == View.INVISIBLE)
                            logo.setVisibility(View.VISIBLE);
                        if (spk.getVisibility() == View.INVISIBLE)
                            spk.setVisibility(View.VISIBLE);

                        // Each new quote also gets a new background color and a random typeface,
                        // so fontIndex restarts from a random slot.
                        set_bgc();
                        set_random_font();
                    }
                } catch (SQLException mSQLException) {
                    Toast.makeText(main.this, "Error occurred.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Changes bgcolor when user tap text view
        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any quote has been requested, tapping the quote area only bounces the
                // load button and shows a hint beside it.
                if (quoteLoadCount == 0) {
                    bouncer(fab, 0.1, 10);
                    new Tooltip.Builder(fab, R.style.Tooltip3)
                            .setCancelable(true)
                            .setDismissOnClick(true)
                            .setCornerRadius(25f)
                            .setGravity(Gravity.START)
                            .setText(R.string.b_tap).show();
                } else {
                    // bgTapCount starts at -1 and is checked before it increments, so the hint
                    // appears on the 4th, 6th, 7th and 10th background taps and never after that.
                    if (bgTapCount == 2 || bgTapCount == 4 || bgTapCount == 5 || bgTapCount == 8)
                        new Tooltip.Builder(fab, R.style.Tooltip3)
                                .setCancelable(true)
                                .setDismissOnClick(true)
                                .setCornerRadius(25f)
                                .setGravity(Gravity.TOP)
                                .setText(R.string.b_tap).show();
                    bgTapCount++;
                    set_bgc();
                }
            }
        });
        //guide for dumb users
        refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored on the info button, so tapping the reference points the user there.
                new Tooltip.Builder(info, R.style.Tooltip3)
                        .setCancelable(true)
                        .setDismissOnClick(true)
                        .setCornerRadius(25f)
                        .setGravity(Gravity.START)
                        .setText("!").show();
            }
        });

        // Used by the share button's permission request; sharing proceeds only from
        // onPermissionGranted.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(main.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                shareit();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(main.this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        };

        share.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                bouncer(share, 0.1, 10);
                // Storage is granted at runtime only from Android 6.0; earlier versions grant it
                // at install, so they share at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Only write access is checked, but read and write are requested together;
                        // a denial ends with a toast and no share.
                        TedPermission.with(main.this)
                                .setPermissionListener(permissionlistener)
                                .setDeniedMessage("Storage permission is required to share Quotes")
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .check();
                    } else {
                        shareit();
                    }
                } else {
                    shareit();
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (tts != null) {
            // Frees the engine whenever the screen is left; the object stays assigned, so the
            // speak handler rebuilds it on the next tap.
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            Intent notifyIntent = new Intent(this, Receiver.class);
            // The intent and request code 0 match those in onStop, so this cancels the alarm set
            // there and keeps reminders off while the screen is in use.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmManager != null)
                alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            throw new Error("Notificationerror");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            Intent notifyIntent = new Intent(this, Receiver.class);
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                // The first alarm fires 4 days after leaving (4*24*60*60*1000 = 345,600,000 ms)
                // and then every 2 days (172,800,000 ms); both products fit in an int. RTC_WAKEUP
                // wakes the device, and an alarm already set with the same PendingIntent is
                // replaced.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (4 * 24 * 60 * 60 * 1000), 2 * 24 * 60 * 60 * 1000, pendingIntent);
            }
        } catch (Exception e) {
            throw new Error("Notificationerror");
        }
    }

    /**
     * Removes the action bar buttons and takes screen shot and shares it
     * if any Exception error hides buttons and toasts error message
     */
    public void shareit() {
        try {
            // This promotional text, built from the package name, goes with the image on both
            // share paths.
            String promo_text = "Created with BQ app, Install from google playstore. http://play.google.com/store/apps/details?id=" + getPackageName();
            //take order of taking bitmap and sharing matters remove button then take screen shot
            hide_button(true);
            // Below Android 8.0 the library builds and sends the share itself; from 8.0 on, the
            // saved image is wrapped in a FileProvider content URI instead of being passed as a
            // raw file path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                HiddenShot.getInstance().buildShotAndShare(this, promo_text);
            } else {
                Bitmap bitmap = HiddenShot.getInstance().buildShot(this);
                Uri uri = HiddenShot.getInstance().saveShot(this, bitmap, "img");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws and the catch below reports it.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        this, "com.example.bibleverse.provider", new File(uri.getPath())));
                shareIntent.putExtra(Intent.EXTRA_TEXT, promo_text);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
            // The buttons are restored once the share has been started, whichever path ran.
            hide_button(false);
        } catch (Exception e) {
            // Any failure, including a capture or URI error, ends with a toast and the buttons
            // restored, so the screen is not left without controls.
            Toast.makeText(this, "Error Occurred. Couldn't share ", Toast.LENGTH_SHORT).show();
            hide_button(false);
        }
    }
}
