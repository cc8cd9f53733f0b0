/*
 * Robolectric tests of the home, settings and exit screens and of text contrast, using TestSupport
 * helpers to create videos and screens. Each screen is set up with Robolectric.buildActivity and a
 * button is clicked. The intent the screen started is then compared with the expected target or
 * link. Night mode is shared state: clicking the settings switch stores the On preference, and
 * every screen built afterwards in the same test reads it.
 */
package com.welberia.videoplayer.sxvideoplayer;

import static com.welberia.videoplayer.sxvideoplayer.TestSupport.allVideos;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.hide;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.idle;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.movies;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.next;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.play;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Every share, rate and star action must produce this store link; the share text only needs to
     * end with it.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.welberia.videoplayer.sxvideoplayer";

    /**
     * Casts without checking, so it only suits views whose background is a plain colour.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void homeButtonsOpenTheirScreensAndLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.share_app).performClick();
        // Share is wrapped in a chooser, and the ACTION_SEND intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        main.findViewById(R.id.rate_app).performClick();
        assertEquals(STORE, next(main).getDataString());
        main.findViewById(R.id.moreapp).performClick();
        assertTrue(next(main).getDataString().startsWith("https://play.google.com/store/apps/developer"));
        main.findViewById(R.id.setting).performClick();
        assertEquals(Settings_activity.class.getName(), next(main).getComponent().getClassName());
        // Back on the home screen opens the exit screen instead of leaving the app.
        main.onBackPressed();
        assertEquals(Welberia_BackPressActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.videoplayer).performClick();
        assertEquals(WELBERIA_AllVideoActivity.class.getName(), next(main).getComponent().getClassName());
        // The home screen is finishing once the video-list button has been clicked.
        assertTrue(main.isFinishing());
    }

    @Test
    public void nightModeIsStoredAndRepaintsTheScreens() {
        Settings_activity settings = Robolectric.buildActivity(Settings_activity.class).setup().get();
        settings.findViewById(R.id.nightmode).performClick();
        assertTrue(settings.getSharedPreferences(Settings_activity.PREF_NAME, 0).getBoolean("On", false));
        assertEquals(ContextCompat.getColor(settings, R.color.nightmode), background(settings.findViewById(R.id.toplayout)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's top bar uses the nightcolor resource, while settings and the secret
        // list use nightmode.
        assertEquals(ContextCompat.getColor(main, R.color.nightcolor), background(main.findViewById(R.id.top)));
        Secretvideo_activity secret = Robolectric.buildActivity(Secretvideo_activity.class).setup().get();
        assertEquals(ContextCompat.getColor(main, R.color.nightmode), background(secret.findViewById(R.id.toplayout)));

        // Settings opened first in a new process, before any other screen has read the flag.
        Settings_activity.on = false;
        settings = Robolectric.buildActivity(Settings_activity.class).setup().get();
        // The switch state must come from the stored preference, since the static was just cleared
        // while the stored value is still true.
        assertTrue(((Checkable) settings.findViewById(R.id.nightmode)).isChecked());
    }

    /**
     * Every word shown on the screen, buttons aside, has a contrast of at least 3:1 against the
     * colour that it sits on.
     */
    private static void assertReadable(View view, int under) {
        // The nearest plain-colour background found on the way down becomes the colour that text
        // is measured against. Views with any other background keep their parent's colour.
        if (view.getBackground() instanceof ColorDrawable) {
            under = background(view);
        }
        // Buttons, views not shown and empty text are skipped, so a hidden label with low contrast
        // does not fail the test.
        if (view instanceof TextView && !(view instanceof Button) && view.isShown() && ((TextView) view).length() > 0) {
            TextView text = (TextView) view;
            // The failing text becomes the assertion message. For example, white text on a white
            // background has a contrast of 1 and fails, while black on white reaches 21.
            assertTrue(text.getText().toString(), ColorUtils.calculateContrast(text.getCurrentTextColor(), under) >= 3);
        }
        // The instanceof check in the loop condition gives plain views zero iterations, so only
        // groups recurse.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertReadable(((ViewGroup) view).getChildAt(i), under);
        }
    }

    @Test
    public void wordsReadInDayAndNightMode() throws Exception {
        // AsyncTasks run inline, so the list's background loading finishes before its views are
        // checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File other = video(movies(), "other.mp4", 1000);
        // hide is given clip.mp4 so the secret grid has a row, while other.mp4 is left for the
        // list and the player.
        hide(allVideos(video(movies(), "clip.mp4", 1000), other), "clip.mp4");
        for (int mode = 0; mode < 2; mode++) {
            if (mode == 1) {
                // Mode 1 turns night mode on with a single click of the settings switch, which
                // relies on the preference still being off after mode 0.
                Robolectric.buildActivity(Settings_activity.class).setup().get().findViewById(R.id.nightmode).performClick();
            }
            WELBERIA_AllVideoActivity list = allVideos(other);
            Secuirty_question_activity question = Robolectric.buildActivity(Secuirty_question_activity.class).setup().get();
            ((TextView) question.findViewById(R.id.editName)).setText("Ann");
            ((TextView) question.findViewById(R.id.editPass)).setText("Rome");
            Activity[] screens = {Robolectric.buildActivity(MainActivity.class).setup().get(), list, question,
                    Robolectric.buildActivity(Secretvideo_activity.class).setup().get(), play(list, "other.mp4").get()};
            idle();
            for (Activity screen : screens) {
                // The window's decor background is the starting colour, used for text with no
                // coloured ancestor.
                int window = ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
                assertReadable(screen.findViewById(android.R.id.content), window);
            }
        }
    }

    @Test
    public void exitScreenButtons() {
        Welberia_BackPressActivity exit = Robolectric.buildActivity(Welberia_BackPressActivity.class).setup().get();
        exit.findViewById(R.id.star).performClick();
        assertEquals(STORE, next(exit).getDataString());
        exit.findViewById(R.id.moreapp).performClick();
        assertTrue(next(exit).getDataString().startsWith("https://play.google.com/store/apps/developer"));
        exit.findViewById(R.id.continuee).performClick();
        assertEquals(MainActivity.class.getName(), next(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A fresh exit screen is needed because the first one is already finishing.
        Welberia_BackPressActivity again = Robolectric.buildActivity(Welberia_BackPressActivity.class).setup().get();
        again.findViewById(R.id.exit).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void backTwiceWithinFourSecondsExits() {
        Welberia_BackPressActivity exit = Robolectric.buildActivity(Welberia_BackPressActivity.class).setup().get();
        exit.onBackPressed();
        assertEquals("Press Back key again to exit.", ShadowToast.getTextOfLatestToast());
        // Timeline: the first back at 0 ms shows the toast. The second, at 4000 ms, is too late
        // and does not exit. The third, at 7900 ms, comes 3900 ms after the second and exits, so a
        // late press starts a new window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }
}
