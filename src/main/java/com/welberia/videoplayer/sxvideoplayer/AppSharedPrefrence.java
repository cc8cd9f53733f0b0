package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Uses the same "ApplicationPrefrence" file as AppSharedPrefrence1, so the keys in both classes
 * share one namespace.
 */
public class AppSharedPrefrence {

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public AppSharedPrefrence(Context c) {
        this.sharedPreferences = c.getSharedPreferences("ApplicationPrefrence",Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
        this.editor.apply();
        this.editor.apply();
    }

    public String getSdPath() {
        // The fallback is the four-letter string "null", not a null reference.
        return this.sharedPreferences.getString("SdPath", "null");

    }
    public String getVideoFocus(){
        return this.sharedPreferences.getString("Focus", "NoFocus");
    }
    public  void setSdPath(String data)
    {
        this.editor.putString("SdPath", data);
        this.editor.commit();
    }

    public  void setVideoFocus(String data)
    {
        this.editor.putString("Focus" ,data);
        this.editor.commit();
    }
}
