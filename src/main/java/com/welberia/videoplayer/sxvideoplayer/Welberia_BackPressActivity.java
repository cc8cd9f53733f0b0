/*
 * Exit screen shown on back navigation, with rating, more-apps, continue and exit buttons and a
 * Facebook medium-rectangle ad. Back needs two presses within four seconds to close the app's task
 * stack with finishAffinity, while continue returns to MainActivity instead.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class  Welberia_BackPressActivity extends AppCompatActivity {
    /**
     * True means the next back press only warns; it stays false for the four seconds after a first
     * press.
     */
    public boolean mBackPressed = true;
    public AdView adView;

    @Override
    public void onBackPressed() {

        // Example: presses at 0 s and 3 s exit the app, but presses at 0 s and 5 s give a second
        // warning, because the Handler reset the flag at 4 s.
        if (mBackPressed) {
            mBackPressed = false;

            Toast.makeText(this, "Press Back key again to exit.", Toast.LENGTH_SHORT).show();



            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBackPressed = true;

                }
            }, 4000);
            return;
        } else {
            finishAffinity();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backactivity_seiplactivity);

        ImageView star = findViewById(R.id.star);
        star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page for this app's own package name.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        ImageView con = findViewById(R.id.continuee);
        ImageView exit = findViewById(R.id.exit);
        ImageView  moreapp=findViewById(R.id.moreapp);
        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed developer page in the store instead of one built from this
                // package.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent);

            }
        });

        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Welberia_BackPressActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });

        // Uses the shared medium-rectangle placement ID at 250 height. The view is added to the
        // banner container before loading, and onDestroy releases it.
        adView = new AdView(this, Splash_activity.FaceBook_MedRect_AdID, AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
