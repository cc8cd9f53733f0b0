/*
 * Lets the user replace the unlock pattern in two stages on one screen. In stage one, while
 * confirmBoolean is true, the first lock view records each drawing in firstPattern, and the save
 * button compares it with the stored confirmPattern value; a match hides that view and button,
 * shows the second view and confirm button and sets confirmBoolean false. In stage two each
 * finished drawing on the second view is written to the "Pattern" key at once, and the confirm
 * button reads it back, stores it as confirmPattern, sets "Comman" to "PAttern" and opens
 * MainActivity. Both views share one listener, so confirmBoolean alone decides which field a
 * drawing fills.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class ChangePassContainer extends AppCompatActivity {

    public AppSharedPrefrence appSharedPrefrence;
    public PatternLockView mPatternLockView, mPatternLockView2;
    public boolean confirmBoolean;
    public RelativeLayout topLayout;
    public TextView profileNameText, savePatternButton, cancelButton, confirmPatternButton, instructionText;
    public String savedPattern = null, newPattern, firstPattern;

    /**
     * Reads back the "Pattern" value that onComplete wrote for the latest stage-two drawing and
     * compares it with newPattern; on equality that value becomes the confirmPattern the next
     * change session checks against, and this screen finishes so back does not return to it.
     */
    private void confirmPattern() {
        savedPattern = appSharedPrefrence.getSavePattern();
        if (savedPattern.equals(newPattern)) {

            appSharedPrefrence.setconfirmPattern(newPattern);
            appSharedPrefrence.setComman("PAttern");
            Toast.makeText(this, "Password Changed", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(ChangePassContainer.this, MainActivity.class));
            finish();

        } else {
            Toast.makeText(this, "Not Confirm", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only in onComplete; confirmBoolean, not the view that fired, chooses whether the
     * drawing goes to firstPattern or to newPattern and storage.
     */
    public final PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            if (confirmBoolean) {
                firstPattern = PatternLockUtils.patternToString(mPatternLockView, pattern);
            } else {

                // Persisting on every completed drawing means the last pattern drawn before
                // pressing confirm is the one confirmPattern reads back.
                newPattern = PatternLockUtils.patternToString(mPatternLockView2, pattern);
                appSharedPrefrence.setSavePattern(newPattern);

            }
        }

        @Override
        public void onCleared() {

        }
    };

    /**
     * Looks the first view up again, styles it as a three-by-three grid with animations, haptics
     * and accent color, then attaches the shared listener; until this runs no drawing on it is
     * reported.
     */
    private void pLock() {
        mPatternLockView = findViewById(R.id.patter_lock_view);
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
     * Same setup as pLock for the second view, with colorPrimaryDark as its correct color; it runs
     * only after stage one passes, so the second view reports nothing before then.
     */
    private void pLockConfirm() {
        mPatternLockView2.setDotCount(3);
        mPatternLockView2.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        mPatternLockView2.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView2.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        mPatternLockView2.setAspectRatioEnabled(true);
        mPatternLockView2.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView2.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView2.setDotAnimationDuration(150);
        mPatternLockView2.setPathEndAnimationDuration(100);
        mPatternLockView2.setCorrectStateColor(ResourceUtils.getColor(this, R.color.colorPrimaryDark));
        mPatternLockView2.setInStealthMode(false);
        mPatternLockView2.setTactileFeedbackEnabled(true);
        mPatternLockView2.setInputEnabled(true);
        mPatternLockView2.addPatternLockListener(mPatternLockViewListener);
    }

    private void savePattern() {
        savePatternButton.setOnClickListener(view -> {

            // The check uses the confirmPattern key, which confirmPattern() writes, not the
            // "Pattern" key that stage-two drawings overwrite; if no drawing has finished yet,
            // firstPattern is null and a stored value never equals it.
            if ((appSharedPrefrence.getconfirmPattern()).equals(firstPattern)) {
                savePatternButton.setVisibility(View.INVISIBLE);
                mPatternLockView.setVisibility(View.INVISIBLE);
                confirmPatternButton.setVisibility(View.VISIBLE);
                mPatternLockView2.setVisibility(View.VISIBLE);
                instructionText.setText(" Draw New Pattern");
                confirmBoolean = false;
                pLockConfirm();
            } else {
                Toast.makeText(ChangePassContainer.this, "Wrong Pattern", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Back leads to the settings screen and finishes this one, so stage state is dropped rather
     * than resumed.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ChangePassContainer.this, Settings_activity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_change_pass_container);
        mPatternLockView2 = findViewById(R.id.patter_lock_view2);
        mPatternLockView = findViewById(R.id.patter_lock_view);
        topLayout = findViewById(R.id.top);
        confirmBoolean = true;
        appSharedPrefrence = new AppSharedPrefrence(getApplicationContext());
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(view -> {
            startActivity(new Intent(ChangePassContainer.this, Settings_activity.class));
            finish();
        });

        confirmPatternButton = findViewById(R.id.save_Pattern2);
        profileNameText = findViewById(R.id.profile_name);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-Regular.otf");
        profileNameText.setTypeface(typeface);
        confirmPatternButton.setTypeface(typeface);
        cancelButton.setTypeface(typeface);
        confirmPatternButton.setOnClickListener(view -> confirmPattern());

        savePatternButton = findViewById(R.id.save_Pattern);
        savePatternButton.setTypeface(typeface);
        // Must follow the findViewById above, since savePattern attaches its listener to the
        // savePatternButton field.
        savePattern();

        // Bound to the same profile_name view as profileNameText, so the stage-two prompt replaces
        // that view's text.
        instructionText = findViewById(R.id.profile_name);
        instructionText.setTypeface(typeface);

        // Refreshes the night-mode flag held in Settings_activity's static fields from its
        // preferences file; DisablePass_activity reads that same static flag.
        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        if (Settings_activity.on) {


            mPatternLockView.setNormalStateColor(ResourceUtils.getColor(ChangePassContainer.this,R.color.white));
            mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(ChangePassContainer.this,R.color.colorAccent));
            mPatternLockView2.setNormalStateColor(ResourceUtils.getColor(ChangePassContainer.this,R.color.white));
            mPatternLockView2.setCorrectStateColor(ResourceUtils.getColor(ChangePassContainer.this,R.color.colorAccent));
            topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            profileNameText.setTextColor(getResources().getColor(R.color.white));
            cancelButton.setTextColor(getResources().getColor(R.color.white));
            confirmPatternButton.setTextColor(getResources().getColor(R.color.white));
            savePatternButton.setTextColor(getResources().getColor(R.color.white));


        }
        // Runs after the night-mode colors, so its own colorAccent correct-state color is the one
        // the first view ends with.
        pLock();
    }

}
