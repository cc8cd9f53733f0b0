/*
 * Robolectric tests of the pattern lock: setting it, its size and confirmation rules, the security
 * question, unlocking the secret list, resetting a forgotten pattern, changing it and turning it
 * off. State is shared through AppSharedPrefrence, the SecurityQuestion table behind myDbAdapter
 * and the static pattern fields of Patternlock_activity. setUp clears the static confirmation
 * before each test, and lockOn writes a finished lock straight into storage for the tests that
 * start from one. Patterns are drawn with TestSupport.draw as dot indexes.
 */
package com.welberia.videoplayer.sxvideoplayer;

import static com.welberia.videoplayer.sxvideoplayer.TestSupport.draw;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    private AppSharedPrefrence prefs;

    @Before
    public void setUp() {
        prefs = new AppSharedPrefrence(RuntimeEnvironment.getApplication());
        // confirmPattern is static and outlives a single activity, so it is cleared here so that
        // each test begins with no confirmed pattern.
        Patternlock_activity.confirmPattern = null;
    }

    /** A lock set up as job 12 leaves it: pattern 0-1-2-5, question "Ann" / "Paris". */
    private void lockOn() {
        prefs.setSavePattern("0125");
        prefs.setconfirmPattern("0125");
        // PAttern is the marker that later assertions read as the lock being on; turning the lock
        // off replaces it.
        prefs.setComman("PAttern");
        prefs.setPosition(1);
        new myDbAdapter(RuntimeEnvironment.getApplication()).insertData("Ann", "Paris");
    }

    private Patternlock_activity patternScreen() {
        Settings_activity settings = Robolectric.buildActivity(Settings_activity.class).setup().get();
        ((Switch) settings.findViewById(R.id.switchh)).performClick();
        Intent intent = next(settings);
        assertEquals(Patternlock_activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Patternlock_activity.class, intent).setup().get();
    }

    /**
     * Fills both fields but clicks nothing, so each caller picks the button it tests.
     */
    private Secuirty_question_activity answer(Intent intent, String name, String answer) {
        Secuirty_question_activity question = Robolectric.buildActivity(Secuirty_question_activity.class, intent).setup().get();
        ((EditText) question.findViewById(R.id.editName)).setText(name);
        ((EditText) question.findViewById(R.id.editPass)).setText(answer);
        return question;
    }

    @Test
    public void settingALockSavesPatternAndQuestion() {
        Patternlock_activity pattern = patternScreen();
        // Dots 0, 1, 2 and 5 are drawn on the first view and saved, then drawn again on the
        // confirming view; the matching drawings let the flow reach the question screen.
        draw((PatternLockView) pattern.findViewById(R.id.patter_lock_view), 0, 1, 2, 5);
        pattern.findViewById(R.id.save_Pattern).performClick();
        draw((PatternLockView) pattern.findViewById(R.id.patter_lock_view2), 0, 1, 2, 5);
        pattern.findViewById(R.id.save_Pattern2).performClick();

        Secuirty_question_activity question = answer(next(pattern), "Ann", "Paris");
        question.findViewById(R.id.button).performClick();

        assertEquals(MainActivity.class.getName(), next(question).getComponent().getClassName());
        assertEquals("PAttern", prefs.getComman());
        assertEquals("0125", prefs.getconfirmPattern());
        assertEquals(List.of("Ann"), new myDbAdapter(question).getNames());
        assertEquals(List.of("Paris"), new myDbAdapter(question).getAnswers());
        // The pattern string may be stored, but it must never appear in a log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("0125")));
    }

    @Test
    public void patternNeedsFourToSixDotsAndAMatchingConfirmation() {
        Patternlock_activity pattern = patternScreen();
        PatternLockView first = pattern.findViewById(R.id.patter_lock_view);
        View save = pattern.findViewById(R.id.save_Pattern);
        // Three dots and seven dots give the same toast and leave the first save button in place,
        // so a valid pattern has four to six dots.
        for (int[] dots : new int[][]{{0, 1, 2}, {0, 1, 2, 5, 4, 3, 6}}) {
            draw(first, dots);
            save.performClick();
            assertEquals("Connect at least 4 dots. Try Again.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, save.getVisibility());
        }
        // Six dots is the upper bound and is accepted, which reveals the confirming view.
        draw(first, 0, 1, 2, 5, 4, 3);
        save.performClick();
        assertEquals(View.VISIBLE, pattern.findViewById(R.id.patter_lock_view2).getVisibility());
        draw((PatternLockView) pattern.findViewById(R.id.patter_lock_view2), 0, 1, 2, 5, 4);
        // A five-dot confirmation differs from the six-dot pattern, so the screen refuses it and
        // starts nothing.
        pattern.findViewById(R.id.save_Pattern2).performClick();
        assertEquals("Pattern do not match", ShadowToast.getTextOfLatestToast());
        assertNull(next(pattern));
    }

    @Test
    public void questionNeedsBothNameAndAnswer() {
        // Setting the statics directly gives the question screen a confirmed pattern without going
        // through the pattern screen.
        Patternlock_activity.savedPattern = "0125";
        Patternlock_activity.confirmPattern = "0125";
        Secuirty_question_activity question = answer(new Intent(), "Ann", "");
        question.findViewById(R.id.button).performClick();
        assertEquals("Please give the answer !", ShadowToast.getTextOfLatestToast());
        // An empty answer leaves the table empty and keeps the user on the question screen.
        assertTrue(new myDbAdapter(question).getNames().isEmpty());
        assertNull(next(question));
    }

    @Test
    public void rightPatternUnlocksTheSecretVideos() {
        lockOn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.secret).performClick();
        GETPasswordActivity unlock = Robolectric.buildActivity(GETPasswordActivity.class, next(main)).setup().get();
        // The unlock screen has no save button: drawing the right pattern alone opens the secret
        // list and finishes the unlock screen.
        draw((PatternLockView) unlock.findViewById(R.id.enter_patter_lock), 0, 1, 2, 5);
        assertEquals(Secretvideo_activity.class.getName(), next(unlock).getComponent().getClassName());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void forgotPatternAsksTheQuestionThenANewPattern() {
        lockOn();
        GETPasswordActivity unlock = Robolectric.buildActivity(GETPasswordActivity.class).setup().get();
        unlock.findViewById(R.id.forgetpwd).performClick();
        // The same reset intent is reused for both attempts below.
        Intent reset = next(unlock);

        Secuirty_question_activity wrong = answer(reset, "Ann", "Rome");
        // When opened for a reset, the question screen hides its save button and uses resepPwd
        // instead.
        assertEquals(View.GONE, wrong.findViewById(R.id.button).getVisibility());
        wrong.findViewById(R.id.resepPwd).performClick();
        assertEquals("Wrong Answers", ShadowToast.getTextOfLatestToast());
        // A wrong answer clears the name field and opens nothing.
        assertEquals("", ((EditText) wrong.findViewById(R.id.editName)).getText().toString());
        assertNull(next(wrong));

        // The stored answer is Paris, yet paris is accepted, so the answer check ignores case.
        Secuirty_question_activity right = answer(reset, "Ann", "paris");
        right.findViewById(R.id.resepPwd).performClick();
        assertEquals(Patternlock_activity.class.getName(), next(right).getComponent().getClassName());
        // A successful reset deletes the stored question rows as the pattern screen opens.
        assertTrue(new myDbAdapter(right).getNames().isEmpty());
    }

    @Test
    public void changePatternChecksTheCurrentOneFirst() {
        lockOn();
        Settings_activity settings = Robolectric.buildActivity(Settings_activity.class).setup().get();
        settings.findViewById(R.id.extra).performClick();
        ChangePassContainer change = Robolectric.buildActivity(ChangePassContainer.class, next(settings)).setup().get();
        PatternLockView lock = change.findViewById(R.id.patter_lock_view);
        draw(lock, 0, 1, 2, 5);
        change.findViewById(R.id.save_Pattern).performClick();
        // The right current pattern swaps the title and hides the first view, so the new pattern
        // goes on the second view.
        assertEquals(" Draw New Pattern", ((TextView) change.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(View.INVISIBLE, lock.getVisibility());
        draw((PatternLockView) change.findViewById(R.id.patter_lock_view2), 0, 3, 6, 7);
        change.findViewById(R.id.save_Pattern2).performClick();

        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast());
        // The new pattern 0-3-6-7 becomes the confirmed pattern, replacing 0125.
        assertEquals("0367", prefs.getconfirmPattern());
        assertEquals(MainActivity.class.getName(), next(change).getComponent().getClassName());
    }

    @Test
    public void disablingTheLockNeedsTheCurrentPattern() {
        lockOn();
        Settings_activity settings = Robolectric.buildActivity(Settings_activity.class).setup().get();
        Switch lock = settings.findViewById(R.id.switchh);
        // The values lockOn stores are enough for settings to show the switch on.
        assertTrue(lock.isChecked());
        lock.performClick();
        DisablePass_activity disable = Robolectric.buildActivity(DisablePass_activity.class, next(settings)).setup().get();
        draw((PatternLockView) disable.findViewById(R.id.patter_lock_view), 0, 1, 2, 5);
        disable.findViewById(R.id.save_Pattern).performClick();

        // Turning the lock off overwrites the PAttern marker and resets position to 0 before
        // returning to settings.
        assertEquals("janedoe", prefs.getComman());
        assertEquals(0, prefs.getPosition());
        assertEquals(Settings_activity.class.getName(), next(disable).getComponent().getClassName());
    }

    @Test
    public void wrongPatternIsRefusedAtUnlockChangeAndDisable() {
        lockOn();
        GETPasswordActivity unlock = Robolectric.buildActivity(GETPasswordActivity.class).setup().get();
        // 0-1-2-4 differs from the stored 0-1-2-5 only in its last dot, and it is still refused.
        draw((PatternLockView) unlock.findViewById(R.id.enter_patter_lock), 0, 1, 2, 4);
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        assertNull(next(unlock));

        // The change screen refuses the same wrong pattern and leaves its save button visible for
        // another try.
        ChangePassContainer change = Robolectric.buildActivity(ChangePassContainer.class).setup().get();
        draw((PatternLockView) change.findViewById(R.id.patter_lock_view), 0, 1, 2, 4);
        change.findViewById(R.id.save_Pattern).performClick();
        assertEquals("Wrong Pattern", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, change.findViewById(R.id.save_Pattern).getVisibility());

        DisablePass_activity disable = Robolectric.buildActivity(DisablePass_activity.class).setup().get();
        draw((PatternLockView) disable.findViewById(R.id.patter_lock_view), 0, 1, 2, 4);
        disable.findViewById(R.id.save_Pattern).performClick();
        // The disable screen's toast spells pattern in lower case, unlike the change screen's, and
        // the lock marker stays.
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertEquals("PAttern", prefs.getComman());
    }
}
