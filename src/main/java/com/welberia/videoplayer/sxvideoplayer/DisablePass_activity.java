/*
 * Turns the unlock pattern off after the user redraws it. While confirmBoolean is true the lock
 * view's listener stores each finished drawing in drawnPattern; the disable button compares that
 * with the stored "Pattern" value and, on a match, sets "Comman" to "janedoe", resets the position
 * to 0 and returns to the settings screen, otherwise it shows a toast and stays. Night-mode colors
 * follow Settings_activity.on as last assigned before this screen opened, since this screen does
 * not re-read it.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;

import java.util.List;

public class DisablePass_activity extends AppCompatActivity {
    public AppSharedPrefrence appSharedPrefrence;
    public PatternLockView mPatternLockView;
    public boolean confirmBoolean;
    public String drawnPattern;
    public TextView disableButton,cancelButton,profileNameText;
    public RelativeLayout topLayout;

    private void disablePattern() {
        if ((appSharedPrefrence.getSavePattern()).equals(drawnPattern)) {
            // "janedoe" is also getComman's fallback, so afterwards the marker reads the same as
            // when no pattern was ever set.
            appSharedPrefrence.setComman("janedoe");
            // Clearing confirmBoolean stops later drawings from replacing drawnPattern, though the
            // screen finishes right after.
            confirmBoolean = false;
            appSharedPrefrence.setPosition(0);
            startActivity(new Intent(this, Settings_activity.class));
            finish();
        } else
            Toast.makeText(this, "Wrong pattern", Toast.LENGTH_SHORT).show();
    }

    public final PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        // Only stores the drawing; checking waits for the disable button, so the user may redraw
        // and the latest finished drawing is the one compared.
        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");
            if (confirmBoolean) {
                drawnPattern = PatternLockUtils.patternToString(mPatternLockView, pattern);

            }
        }

        @Override
        public void onCleared() {
        }
    };

    /**
     * Sets up the three-by-three grid, sizes, animations, haptics and accent color, then attaches
     * the listener; it runs last in onCreate, so its correct-state color replaces the night-mode
     * one.
     */
    private void pLock() {
        mPatternLockView.setDotCount(3);
        mPatternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.colorAccent));
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
    }

    /**
     * Back goes to settings and finishes, matching the cancel button.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(DisablePass_activity.this, Settings_activity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_disable_pass_activity);

        // Set before the view is wired so the first finished drawing is kept.
        confirmBoolean = true;
        appSharedPrefrence = new AppSharedPrefrence(getApplicationContext());

        profileNameText=findViewById(R.id.profile_name);
        topLayout=findViewById(R.id.top);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-Regular.otf");
        profileNameText.setTypeface(typeface);

        disableButton = findViewById(R.id.save_Pattern);
        disableButton.setTypeface(typeface);
        disableButton.setOnClickListener(view -> disablePattern());
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setTypeface(typeface);
        cancelButton.setOnClickListener(view -> {
            startActivity(new Intent(DisablePass_activity.this, Settings_activity.class));
            finish();
        });
        mPatternLockView = findViewById(R.id.patter_lock_view);
        // Reads the static flag without loading preferences, so its value is whatever was last
        // assigned to it before this screen opened.
        if (Settings_activity.on) {
            mPatternLockView.setNormalStateColor(ResourceUtils.getColor(DisablePass_activity.this,R.color.white));
            mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(DisablePass_activity.this,R.color.colorAccent));
            topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
        profileNameText.setTextColor(getResources().getColor(R.color.white));
        cancelButton.setTextColor(getResources().getColor(R.color.white));
        disableButton.setTextColor(getResources().getColor(R.color.white));

    }
        pLock();
    }
}
