/*
 * Settings screen with two switches, one for night mode and one for the pattern lock. The
 * night-mode switch saves the boolean "On" in the preferences file named by PREF_NAME, which other
 * screens read back through the static spref and on fields to colour themselves. The lock switch
 * hands off to Patternlock_activity when turned on or to DisablePass_activity when turned off,
 * finishing this screen either way. Both switches are set to their stored state before their
 * listeners are attached, so restoring them does not fire the listeners.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class Settings_activity extends AppCompatActivity  {

    public TextView extraLabel, nightModeLabel, topText,passwordLabel;
    public Switch passwordSwitch;
    public AppSharedPrefrence appSharedPrefrence;
    /**
     * Shared across screens: on holds the night-mode flag last read by any screen that sets it,
     * and of is written only when night mode is switched off.
     */
    public  static  boolean on, of;

    public SwitchCompat nightModeSwitch;
    public RelativeLayout extraLayout, topLayout;
    public LinearLayout titleLayout;
    public View dividerView;

    /**
     * Holds whichever SharedPreferences object was assigned last; every screen that assigns it
     * opens the same private file named by PREF_NAME.
     */
    public static SharedPreferences spref;
    public static String PREF_NAME = "preferences";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_settings_activity);

        appSharedPrefrence = new AppSharedPrefrence(this);
        // The stored lock position; only 1 together with a stored mode of "PAttern" makes the lock
        // switch start checked.
        int pos = appSharedPrefrence.getPosition();
        passwordSwitch = findViewById(R.id.switchh);
        extraLabel = findViewById(R.id.extra);
        extraLayout = findViewById(R.id.relate);
        topLayout = findViewById(R.id.toplayout);
        topText = findViewById(R.id.toptxtt);
        titleLayout = findViewById(R.id.titletxt);
        dividerView = findViewById(R.id.view4);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-Regular.otf");
        topText.setTypeface(typeface);
        nightModeLabel = findViewById(R.id.nightmodetext);
        nightModeLabel.setTypeface(typeface);
        passwordLabel = findViewById(R.id.pwd);
        passwordLabel.setTypeface(typeface);
        extraLabel.setTypeface(typeface);

        nightModeSwitch = findViewById(R.id.nightmode);
        spref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        // The switch starts from the stored flag, whatever another screen last put in the static
        // field.
        boolean on = spref.getBoolean("On", false);
        // Only a stored true needs setChecked. The listener is not attached yet, so this neither
        // rewrites the preference nor repaints.
        if (on){

            nightModeSwitch.setChecked(on);

        }
        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Reads the switch itself rather than the b argument; both hold the new state.
                // Turning it on paints the header and labels for night mode and saves true, and
                // turning it off restores the day colours and saves false.
                if (nightModeSwitch.isChecked()) {

                    topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
                    extraLabel.setTextColor(getResources().getColor(R.color.white));
                    topText.setTextColor(getResources().getColor(R.color.white));
                    passwordLabel.setTextColor(getResources().getColor(R.color.white));
                    nightModeLabel.setTextColor(getResources().getColor(R.color.white));
                    SharedPreferences.Editor editor = spref.edit();
                    editor.putBoolean("On", true);
                    editor.apply();


                } else {
                    topLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    topText.setTextColor(getResources().getColor(R.color.black));
                    extraLabel.setTextColor(getResources().getColor(R.color.black));
                    passwordLabel.setTextColor(getResources().getColor(R.color.black));
                    nightModeLabel.setTextColor(getResources().getColor(R.color.black));
                    SharedPreferences.Editor editor = spref.edit();
                    editor.putBoolean("On", false);
                    editor.apply();
                    // apply updates the in-memory values at once and writes to disk later, so this
                    // read already returns false.
                    of = spref.getBoolean( "On", false);
                    Log.d("jha", "onCreate: onnnn"+of);

                }
            }
        });


        // Repeats the preference read into the static fields used by other screens, then applies
        // the night colours. Unlike the listener, this also colours the divider.
        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);

        if (Settings_activity.on) {

            topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            passwordLabel.setTextColor(getResources().getColor(R.color.white));
            extraLabel.setTextColor(getResources().getColor(R.color.white));
            nightModeLabel.setTextColor(getResources().getColor(R.color.white));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            topText.setTextColor(getResources().getColor(R.color.white));
            dividerView.setBackgroundColor(getResources().getColor(R.color.bgcolor));

        }

        // Restores the lock switch and the change-password row before the listener below exists,
        // so a checked state here does not start Patternlock_activity.
        if (pos == 1 &&
                appSharedPrefrence.getComman().equals("PAttern")) {
            passwordSwitch.setChecked(true);
            extraLabel.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);

        } else {

            passwordSwitch.setChecked(false);
            extraLabel.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);

        }

        // The change-password row opens ChangePassContainer and closes this screen.
        extraLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings_activity.this, ChangePassContainer.class);
                startActivity(intent);
                finish();
            }
        });

        passwordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Turning the switch on stores position 1 and moves to Patternlock_activity. The
                // visibility changes after finish() still run, because finish only schedules the
                // end of the activity.
                if (passwordSwitch.isChecked()) {

                    appSharedPrefrence.setPosition(1);
                    passwordSwitch.setEnabled(true);

                    Intent intent = new Intent(Settings_activity.this, Patternlock_activity.class);
                    startActivity(intent);
                    finish();
                    extraLabel.setVisibility(View.VISIBLE);
                    extraLayout.setVisibility(View.VISIBLE);

                } else {
                    // Turning the switch off opens DisablePass_activity and finishes. The row is
                    // hidden only if the stored position is already 0; otherwise position 1 is
                    // written again and the row stays visible.
                    Intent intent = new Intent(Settings_activity.this, DisablePass_activity.class);
                    startActivity(intent);
                    finish();
                    if (appSharedPrefrence.getPosition() == 0) {

                        extraLabel.setVisibility(View.GONE);
                        Log.d("ayushi3", "onCheckedChanged: done");
                        extraLayout.setVisibility(View.GONE);

                    } else {
                        Log.d("ayushi4", "onCheckedChanged: done");
                        appSharedPrefrence.setPosition(1);
                        passwordSwitch.setEnabled(true);
                        Log.d("ayushi5", "onCheckedChanged: done");
                        extraLabel.setVisibility(View.VISIBLE);
                        Log.d("ayushi6", "onCheckedChanged: done");
                        extraLayout.setVisibility(View.VISIBLE);

                    }
                }


            }
        });
        // Loads a banner into the AdMob view from the layout, using a default request.
        AdView  adView=findViewById(R.id.adView);
        AdRequest  adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
    /**
     * Sets the process default locale to the given language code and pushes it into the context's
     * resource configuration; the result is always true.
     */
    private boolean updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return true;
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Settings_activity.this, MainActivity.class);
        startActivity(intent);

    }
}
