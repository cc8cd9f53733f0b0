/*
 * Home screen that leads to the video list, settings and the secret area, lets the user share or
 * rate the app, and shows a banner and a full-page ad. onCreate wires the buttons, applies the
 * night-mode background from the "On" preference, loads the banner and starts loadFullPageAd.
 * loadFacebookAd runs only when the AdMob interstitial fails to load. showFullPageAd follows each
 * navigation and shows whichever interstitial is ready, AdMob first. The secret button goes
 * through checkLock, which picks the pattern screen or the secret screen from the stored lock
 * type.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    public ImageView video_player, share_app, rate_app,settingButton, secretButton,moreapp;
    /**
     * Facebook interstitial. It stays null unless the AdMob load fails, which is why
     * showFullPageAd and onDestroy check for null.
     */
    public InterstitialAd interstitialAd;
    public RelativeLayout topLayout;
    /**
     * AdMob interstitial, created anew in each onCreate by loadFullPageAd.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_main);

        video_player = findViewById(R.id.videoplayer);
        share_app = findViewById(R.id.share_app);
        rate_app = findViewById(R.id.rate_app);
        settingButton = findViewById(R.id.setting);
        secretButton = findViewById(R.id.secret);
        topLayout = findViewById(R.id.top);

        // Only these three views go through the onClick switch, while the secret, settings and
        // more-apps views use their own lambdas.
        share_app.setOnClickListener(this);
        rate_app.setOnClickListener(this);
        video_player.setOnClickListener(this);

        // The night-mode flag is stored in static fields on Settings_activity, so each screen
        // reloads them from preferences before use.
        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
        Log.d("janedoe", "onCreate: "+Settings_activity.spref);
        Settings_activity.on = Settings_activity.spref.getBoolean("On",false);
        if (Settings_activity.on){
            topLayout.setBackgroundColor(getResources().getColor(R.color.nightcolor));
        }


        secretButton.setOnClickListener(v ->
                {
                    // checkLock finishes this activity before the ad is asked to show, so the show
                    // call runs on a finishing activity.
                    checkLock();
                    showFullPageAd();

                }
        );
        settingButton.setOnClickListener(v ->
                {
                    // Settings opens without finishing this screen, so Back there returns here.
                    startActivity(new Intent(MainActivity.this, Settings_activity.class));
                   showFullPageAd();
                }
        );

        moreapp = findViewById(R.id.moreapp);
        moreapp.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Dev+Studio"))));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Loading starts at creation so an ad may be ready by the first tap, and showFullPageAd
        // shows nothing if none has loaded yet.
        loadFullPageAd();
    }


    @Override
    public void onClick(View v) {
        // Views whose id is not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.videoplayer:

                startActivity(new Intent(MainActivity.this, WELBERIA_AllVideoActivity.class));
                // Finishing makes the video list the only screen left from here.
                finish();
                showFullPageAd();
                break;

            case R.id.share_app:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The store link is built from this app's package name, so it follows whatever
                // package the app is installed under.
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Hey, use this app: http://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share App!"));

                break;

            case R.id.rate_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                break;
        }
    }

    /**
     * Only the exact, case-sensitive string "PAttern" from getComman sends the user to the pattern
     * screen, and any other value opens the secret videos directly. Both branches finish this
     * screen.
     */
    private void checkLock() {
        AppSharedPrefrence appSharedPrefrence = new AppSharedPrefrence(MainActivity.this);
        if (appSharedPrefrence.getComman().equals("PAttern")) {
            startActivity(new Intent(MainActivity.this, GETPasswordActivity.class));
            finish();
        } else {
            startActivity(new Intent(MainActivity.this, Secretvideo_activity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to Welberia_BackPressActivity and finishes home rather than leaving the app
        // straight away.
        Intent intent = new Intent(MainActivity.this, Welberia_BackPressActivity.class);
        startActivity(intent);
        finish();
    }
    private void loadFullPageAd() {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The ad unit id is a static field on Splash_activity.
        mInterstitialAd.setAdUnitId(Splash_activity.AdmobFullPageAdID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // AdMob failed, fall back to the Facebook interstitial
                loadFacebookAd();
            }
        });
    }

    private void loadFacebookAd() {
        // Uses the application context rather than this activity.
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), Splash_activity.FaceBook_FullPage_AdID);
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                //Nothing to do here
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // All listener callbacks are empty, so a failed load is silent, and showFullPageAd only
        // polls isAdLoaded.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Prefers AdMob and falls back to Facebook only when AdMob is not loaded. If neither is ready
     * nothing is shown, and no new load is requested here.
     */
    private void showFullPageAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (interstitialAd != null && interstitialAd.isAdLoaded())
                interstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        // Only the Facebook ad is destroyed here, and the null check covers the case where AdMob
        // loaded and it was never created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
