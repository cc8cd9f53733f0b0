/*
 * Lets the user set a lock pattern in two steps on a 3x3 grid: draw it once, then draw it again to
 * confirm. Both pattern views feed one shared listener, and confirmBoolean decides where a
 * finished drawing goes. While it is true, each drawing is stored in preferences and its length is
 * kept. After savePattern accepts a length of 4 to 6, the flag turns false, the second view is
 * shown and later drawings fill confirmPattern. The confirm button compares the two strings and
 * opens the security-question screen on a match.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;

import java.util.List;

public class Patternlock_activity extends AppCompatActivity {



    /**
     * patter_lock_view and mPatternLockView are both looked up from R.id.patter_lock_view, so they
     * refer to the same widget.
     */
    public PatternLockView mPatternLockView, mPatternLockView2, patter_lock_view;

    public TextView titleText, confirmButton, cancelButton, saveButton, profileNameView;
    public int patternLength;
    public RelativeLayout topLayout;
    public AppSharedPrefrence appSharedPrefrence;
    /**
     * Routing flag for the shared listener. It is true from onCreate until savePattern accepts the
     * first drawing, and false after that.
     */
    public boolean confirmBoolean;

    /**
     * These are static, so their values outlive this activity instance. savedPattern is re-read
     * from preferences on each press of the save button.
     */
    public static String savedPattern, confirmPattern;
    public String pattern;

    public final PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");
            // In the first step each completed drawing overwrites the stored pattern at once, so
            // the last drawing made before pressing save is the one that counts.
            if (confirmBoolean) {
                Patternlock_activity.this.pattern = PatternLockUtils.patternToString(mPatternLockView, pattern);
                Log.d("ayushipattern", "onComplete");
                // patternToString gives one character per dot on a 3x3 grid, so the length is the
                // number of dots connected. For example, 5 dots give length 5.
                patternLength=Patternlock_activity.this.pattern.length();
                appSharedPrefrence.setSavePattern(Patternlock_activity.this.pattern);
            } else {
                // In the confirm step the drawing is only held in memory. Nothing is written to
                // preferences until the comparison in the confirm button's handler.
                confirmPattern = PatternLockUtils.patternToString(mPatternLockView2, pattern);
            }

        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    /**
     * Runs when the save button is pressed and moves the screen from the draw step to the confirm
     * step. It needs onComplete to have stored a pattern and set patternLength first.
     */
    private void savePattern() {
        savedPattern = appSharedPrefrence.getSavePattern();
        Log.d("ayushiii", "savePattern");

        // patternLength starts at 0, so pressing save before drawing anything fails this check.
        // Drawings of 3 or 7 dots also fail it, and all of these cases show the toast below.
        if (savedPattern != null && patternLength >= 4 && patternLength <= 6) {
            saveButton.setVisibility(View.INVISIBLE);
            mPatternLockView.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            mPatternLockView2.setVisibility(View.VISIBLE);
            titleText.setText("Confirm");
            // From here on the shared listener sends new drawings to confirmPattern.
            confirmBoolean = false;
            // The second view is only configured and given the listener at this point, so drawing
            // on it before this step reports nothing.
            pLockConfirm();
        } else {
            Toast.makeText(this, "Connect " + "at least 4 dots. Try Again.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_patternlock_activity);
        mPatternLockView2 = findViewById(R.id.patter_lock_view2);
        profileNameView = findViewById(R.id.profile_name);
        topLayout = findViewById(R.id.top);
        patter_lock_view = findViewById(R.id.patter_lock_view);
        // This starts in the first step, so the initial drawings are saved as the pattern.
        confirmBoolean = true;
        appSharedPrefrence = new AppSharedPrefrence(this);
        appSharedPrefrence.setSaveData("First");
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-Regular.otf");
        profileNameView.setTypeface(typeface);
        saveButton = findViewById(R.id.save_Pattern);
        saveButton.setTypeface(typeface);
        saveButton.setOnClickListener(view -> savePattern());
        confirmButton = findViewById(R.id.save_Pattern2);
        confirmButton.setTypeface(typeface);
        confirmButton.setOnClickListener(view -> {
            // savedPattern is non-null here, because this button only becomes visible after
            // savePattern passes its null check. If nothing has been drawn on the second view,
            // confirmPattern is null, equals returns false and the toast shows.
            if (savedPattern.equals(confirmPattern)) {
                Intent intent = new Intent(Patternlock_activity.this, Secuirty_question_activity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "Pattern do not match", Toast.LENGTH_SHORT).show();
            }
        });
        titleText = findViewById(R.id.profile_name);
        titleText.setTypeface(typeface);
        mPatternLockView = findViewById(R.id.patter_lock_view);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(view -> {
            Intent gotoSettings = new Intent(Patternlock_activity.this, Settings_activity.class);
            startActivity(gotoSettings);
            Patternlock_activity.this.finish();
        });
        // Reads the night-mode switch from the settings screen's shared preferences, using the
        // static fields that Settings_activity exposes.
        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        if (Settings_activity.on) {
            mPatternLockView.setNormalStateColor(ResourceUtils.getColor(
                    this,
                    R.color.white));
            mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(
                    this,
                    R.color.colorAccent));

            mPatternLockView2.setNormalStateColor(ResourceUtils.getColor(
                    this,
                    R.color.white));
            mPatternLockView2.setCorrectStateColor(ResourceUtils.getColor(
                    this,
                    R.color.colorAccent));
            topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            profileNameView.setTextColor(getResources().getColor(R.color.white));
            cancelButton.setTextColor(getResources().getColor(R.color.white));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }

        // Only the first view is set up here. The confirm view is set up later, in savePattern.
        pLock();
    }

    /**
     * Sets up the first view as a 3x3 grid with visible, non-stealth drawing and haptic feedback,
     * and attaches the shared listener.
     */
    private void pLock() {
        mPatternLockView.setDotCount(3);
        mPatternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_dot_size));
        mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_path_width));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        // This runs after the night-mode block in onCreate, so the correct-state colour set there
        // for this view is replaced by colorPrimaryDark.
        mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
    }

    /**
     * Applies the same settings as pLock to the confirm view. Its correct-state colour likewise
     * replaces the night-mode colour set in onCreate.
     */
    private void pLockConfirm() {
        mPatternLockView2.setDotCount(3);
        mPatternLockView2.setDotNormalSize((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_dot_size));
        mPatternLockView2.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView2.setPathWidth((int) ResourceUtils.getDimensionInPx(getApplicationContext(), R.dimen.pattern_lock_path_width));
        mPatternLockView2.setAspectRatioEnabled(true);
        mPatternLockView2.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView2.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView2.setDotAnimationDuration(150);
        mPatternLockView2.setPathEndAnimationDuration(100);
        mPatternLockView2.setCorrectStateColor(ResourceUtils.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        mPatternLockView2.setInStealthMode(false);
        mPatternLockView2.setTactileFeedbackEnabled(true);
        mPatternLockView2.setInputEnabled(true);
        mPatternLockView2.addPatternLockListener(mPatternLockViewListener);
    }
}
