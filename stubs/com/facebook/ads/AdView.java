/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here). There is no ad
 * network: every load fails through its listener on the main looper, nothing is ever loaded and
 * ad views stay empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
