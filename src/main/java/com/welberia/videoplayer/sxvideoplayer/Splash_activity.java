/*
 * Startup screen that initialises the Facebook Audience Network and Google Mobile Ads SDKs, starts
 * loading an interstitial, and opens MainActivity after five seconds. The Facebook interstitial is
 * requested first, and an AdMob interstitial is requested only if the Facebook one reports an
 * error. When the delay ends, showFullPageAd shows whichever of the two has loaded, preferring
 * Facebook, and shows nothing if neither is ready by then.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Splash_activity extends AppCompatActivity {
    /**
     * Placement and unit IDs used by the ad calls. They are public static so other screens can
     * read them; the back-press screen uses the medium-rectangle ID.
     */
    public static String FaceBook_Banner_AdID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String FaceBook_MedRect_AdID = "YOUR_FACEBOOK_MEDIUM_RECT_PLACEMENT_ID";
    public static String FaceBook_FullPage_AdID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String AdmobFullPageAdID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public com.facebook.ads.InterstitialAd interstitialAd;
    public Handler handler;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_splash_activity);
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadFacebookAd();
        handler = new Handler();
        // Runs after a 5000 ms delay. The ad is shown only after MainActivity has been started and
        // this screen finished.
        handler.postDelayed(() -> {
            startActivity(new Intent(Splash_activity.this, MainActivity.class));
            finish();
            showFullPageAd();


        }, 5000);




    }

    private void loadFacebookAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(),
                FaceBook_FullPage_AdID);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            // Any load error starts the AdMob request, which is the only place mInterstitialAd is
            // created.
            @Override
            public void onError(Ad ad, AdError adError) {

                loadAdmobFallbackAd();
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
        // Loading is asynchronous. showFullPageAd later checks isAdLoaded instead of relying on
        // onAdLoaded, which does nothing here.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    private void loadAdmobFallbackAd() {
        loadFullPageAd();
    }

    private void loadFullPageAd() {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(Splash_activity.this);
        mInterstitialAd.setAdUnitId(AdmobFullPageAdID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }
    /**
     * Checks Facebook first and tries the AdMob ad only when the Facebook one is missing or not
     * loaded. The null checks cover the case where the AdMob request was never made.
     */
    private void showFullPageAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else{
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
            }

        }
    }

    @Override
    public void onDestroy() {
        // Cancels the delayed start of MainActivity and releases the Facebook interstitial; the
        // AdMob one has no destroy call here.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }



}
