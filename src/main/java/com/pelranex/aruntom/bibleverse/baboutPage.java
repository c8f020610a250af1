/*
 * Shows the about layout and wires its two buttons, each of which builds a fresh Intent on every
 * tap and hands it to a system chooser. Contact opens an empty mail draft whose subject is the
 * app's name followed by ": feedback". Share sends plain text that ends with the store listing for
 * this package. Nothing is kept between taps.
 */
package com.pelranex.aruntom.bibleverse;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The about screen: what the app is, a way to contact the developer or request a feature, and a
 * way to share the app.
 */
public class baboutPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babout_page);

        findViewById(R.id.contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
                // mailto. No recipient is set, so the user fills one in.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": feedback");
                startActivity(Intent.createChooser(mail, getString(R.string.contact)));
            }
        });
        findViewById(R.id.share_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // getPackageName() makes the listing follow whatever package the app is built as,
                // so a changed applicationId needs no edit here.
                share.putExtra(Intent.EXTRA_TEXT, "Install BQ app from google playstore. http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }
}
