/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here). There is no ad network: every load
 * fails through its listener on the main looper, nothing is ever loaded and ad views stay empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
