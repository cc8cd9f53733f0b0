/*
 * Shows a 3x3 pattern lock and checks the drawn pattern against the stored confirm pattern.
 * onCreate reads the "PNA" extra and the stored pattern, binds the views, sets up the lock through
 * pLock and applies night-mode colours when the shared "On" preference is set. When
 * mPatternLockViewListener gets a finished drawing that matches, it saves the package name, opens
 * Secretvideo_activity and finishes. A mismatch only shows a toast, so the user can draw again.
 * Back opens MainActivity, and the forgot-password text opens Secuirty_question_activity with a
 * "reset" extra.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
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

public class GETPasswordActivity extends AppCompatActivity {

    public PatternLockView patternLockView;
    public AppSharedPrefrence appSharedPrefrence;

    public Intent launchIntent;
    public TextView profileNameText, forgetPwdText;
    public RelativeLayout topLayout;

    /**
     * drawnPattern holds the last finished drawing in PatternLockUtils string form, and oldPattern
     * is the stored string it must equal exactly.
     */
    public String drawnPattern, oldPattern;
    /**
     * Comes from the "PNA" extra and is null when the starting intent has no such extra, since
     * getStringExtra returns null then.
     */
    public String packName;

    public final PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // The string encoding depends on the view's dot count (3, set in pLock), so a stored
            // pattern only matches if it was encoded on the same grid size.
            drawnPattern = PatternLockUtils.patternToString(patternLockView,pattern);

            // This is an exact string match, so the same dots drawn in a different order count as
            // wrong.
            if (oldPattern.equals(drawnPattern)) {
                Log.e("PKOP2","ABC.....5555555");
                // Saved before the switch to the secret screen, so the value is already stored
                // when that screen starts.
                appSharedPrefrence.setPackName(packName);


                Intent intent = new Intent(GETPasswordActivity.this, Secretvideo_activity.class);
                startActivity(intent);
                // Finishing drops the lock screen from the back stack, so Back on the secret
                // screen does not come back here.
                finish();
            } else {
                Toast.makeText(GETPasswordActivity.this, "Incorrect Password", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCleared() {
        }
    };


    /**
     * When this screen was opened from MainActivity.checkLock, that activity has already finished,
     * so a new MainActivity is started here instead of just popping back.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Dereferences patternLockView, so it must run after findViewById, and it adds the listener
     * last so that finished drawings reach mPatternLockViewListener.
     */
    private void pLock(){
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        // CORRECT mode draws the path in the correct-state colour, which is set to the accent
        // colour below.
        patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.colorAccent));
        // With stealth mode off, the drawn path stays visible while the user draws.
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        patternLockView.addPatternLockListener(mPatternLockViewListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.welberia_getpassword);

        appSharedPrefrence = new AppSharedPrefrence(getApplicationContext());

        launchIntent = getIntent();
        packName = launchIntent.getStringExtra("PNA");
        // Read once, so a pattern changed while this screen is open is not seen until it is
        // created again.
        oldPattern = appSharedPrefrence.getconfirmPattern();

        patternLockView =  findViewById(R.id.enter_patter_lock);
        forgetPwdText = findViewById(R.id.forgetpwd);
        profileNameText = findViewById(R.id.profile_name);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-Regular.otf");
        profileNameText.setTypeface(typeface);

        forgetPwdText.setTypeface(typeface);


        topLayout = findViewById(R.id.top);

        pLock();


        // Runs after pLock, so the night colours override the defaults. The flag is also written
        // into Settings_activity's static fields, which other screens share.
        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On",false);
        if (Settings_activity.on){

            patternLockView.setNormalStateColor(ResourceUtils.getColor(this, R.color.white));
            patternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.colorAccent));

            topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            profileNameText.setTextColor(getResources().getColor(R.color.white));
            forgetPwdText.setTextColor(getResources().getColor(R.color.white));

        }

        // This activity is not finished here, so Back from the security question screen returns to
        // the lock.
        forgetPwdText.setOnClickListener(view -> {
            Intent intent = new Intent(GETPasswordActivity.this, Secuirty_question_activity.class);
            intent.putExtra("reset","reset");
            startActivity(intent);
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Log.e("MesT", "IF True.....1");
        } else {
            Log.e("MesT", "IF True.....2");
        }
    }
}
