/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here). There is no ad network: every load
 * fails through its listener on the main looper, nothing is ever loaded and ad views stay empty.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
