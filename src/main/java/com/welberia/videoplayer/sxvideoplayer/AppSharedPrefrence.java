/*
 * Stores the app's small settings as key-value pairs: a storage path, a focus string, an int
 * position, a package name, a type string, two pattern strings and a "Comman" marker that the
 * pattern screens set. Getters read straight from the preferences with per-key fallbacks, so
 * instances made in different screens see each other's committed values.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every key lives in the one "ApplicationPrefrence" file. Each setter commits synchronously. The
 * one editor is reused, so any uncommitted put goes out with the next commit.
 */
public class AppSharedPrefrence {

    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public AppSharedPrefrence(Context c) {
        this.sharedPreferences = c.getSharedPreferences("ApplicationPrefrence",Context.MODE_PRIVATE);
        // The single editor is made here and kept for the object's lifetime; apply on it with
        // nothing put writes no keys.
        this.editor = this.sharedPreferences.edit();
        this.editor.apply();
    }

    public String getSdPath() {
        // The fallback is the four-letter string "null", not a null reference, so callers must
        // compare text to detect an unset path.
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

    public  void setPosition(int data)
    {
        // The key is spelled "Posotion" here and in getPosition; both must change together or
        // getPosition falls back to 0.
        this.editor.putInt("Posotion", data);
        this.editor.commit();
    }

    public  void setPackName(String data)
    {
        this.editor.putString("PackName", data);
        this.editor.commit();
    }

    public int  getPosition()
    {
        return this.sharedPreferences.getInt("Posotion", 0);
    }

    public  void setSaveData(String data)
    {
        this.editor.putString("Type", data);
        this.editor.commit();
    }
    public  void setSavePattern(String data)
    {
        this.editor.putString("Pattern", data);
        this.editor.commit();
    }

    public String getComman() {
        return sharedPreferences.getString("Comman", "janedoe");
    }
    public  void setComman(String data)
    {
        this.editor.putString("Comman",data);
        this.editor.commit();
    }

    public String getSavePattern() {
        // Unlike the other string getters this returns a null reference until setSavePattern has
        // run.
        return this.sharedPreferences.getString("Pattern", null);

    }
    public String getconfirmPattern() {
        return this.sharedPreferences.getString("confirmPattern", null);

    }

    public  void setconfirmPattern(String data)
    {
        this.editor.putString("confirmPattern", data);
        this.editor.commit();
    }
}
