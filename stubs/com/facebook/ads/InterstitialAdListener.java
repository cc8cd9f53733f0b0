/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here). There is no ad
 * network: every load fails through its listener on the main looper, nothing is ever loaded and
 * ad views stay empty.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
