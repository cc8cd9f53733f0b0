/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here). There is no ad
 * network: every load fails through its listener on the main looper, nothing is ever loaded and
 * ad views stay empty.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}
