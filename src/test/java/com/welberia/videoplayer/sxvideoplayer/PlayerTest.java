/*
 * Robolectric tests of the video player: playback and its controls, moving through the playlist,
 * fullscreen and back, and opening a video handed over by another app. setUp runs AsyncTasks
 * inline and uses TestSupport to build a list of three 120000 ms files, and play opens the player
 * on one of them. Time moves with the main looper clock, which drives both playback and the
 * screen's periodic refresh.
 */
package com.welberia.videoplayer.sxvideoplayer;

import static com.welberia.videoplayer.sxvideoplayer.TestSupport.allVideos;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.idle;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.mediaStore;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.movies;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.next;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.play;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.row;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private WELBERIA_AllVideoActivity list;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every file lasts 120000 ms, so a seek bar at 50 means 60000 ms, and a 10000 ms skip
        // stays inside the file.
        list = allVideos(video(movies(), "a.mp4", 120000), video(movies(), "b.mp4", 120000), video(movies(), "c.mp4", 120000));
    }

    private static String title(WELBERIA_ExoPlayerActivity player) {
        return ((TextView) player.findViewById(R.id.videotitle)).getText().toString();
    }

    /**
     * Moves the main looper clock forward, running the posted work that falls due in that span.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheChosenVideoWithItsControls() {
        ActivityController<WELBERIA_ExoPlayerActivity> controller = play(list, "b.mp4");
        WELBERIA_ExoPlayerActivity player = controller.get();
        assertEquals("b.mp4", title(player));
        assertEquals(120000, player.player.getDuration());

        advance(30000);
        assertTrue(player.player.getCurrentPosition() >= 30000);

        // Clicking bottom_play pauses playback and shows bottom_pause. The position then holds
        // still, which is why it reads exactly 60000 after 5000 ms.
        player.findViewById(R.id.bottom_play).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());
        SeekBar seekBar = player.findViewById(R.id.bottom_seekbr);
        // The listener is called directly with fromUser true, as a drag would call it; 50 percent
        // of 120000 ms gives 60000, shown as 01:00.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 50, true);
        advance(5000);
        assertEquals(60000, player.player.getCurrentPosition());
        assertEquals("01:00", ((TextView) player.findViewById(R.id.bottom_time)).getText().toString());
        assertEquals(50, seekBar.getProgress());
        // The skip buttons move 10000 ms each way: from 60000 to 70000 and back.
        player.findViewById(R.id.next_seek_bar).performClick();
        assertEquals(70000, player.player.getCurrentPosition());
        player.findViewById(R.id.back_seek_bar).performClick();
        assertEquals(60000, player.player.getCurrentPosition());

        // bottom_pause resumes playback, so the position grows past 60000 after one second.
        player.findViewById(R.id.bottom_pause).performClick();
        advance(1000);
        assertTrue(player.player.getCurrentPosition() > 60000);

        // Leaving the screen stops the refresh, coming back starts it again, and it ends with it.
        TextView time = player.findViewById(R.id.bottom_time);
        controller.pause().stop().restart().resume();
        String shown = time.getText().toString();
        advance(2000);
        assertNotEquals(shown, time.getText().toString());
        controller.pause().stop().destroy();
        advance(2000);
        // Once the screen is destroyed, the player field is null, so the player has been released
        // and dropped.
        assertNull(player.player);
    }

    @Test
    public void nextAndPreviousWrapAroundAndUpNextPicks() {
        WELBERIA_ExoPlayerActivity player = play(list, "c.mp4").get();
        // arrayList is the player's static playlist, and last is its final index.
        int last = WELBERIA_ExoPlayerActivity.arrayList.size() - 1;
        player.position1 = last;
        player.findViewById(R.id.nextVideo).performClick();
        // Next on the last entry wraps to 0, and previous from 0 wraps back to the last entry.
        assertEquals(0, player.position1);
        assertEquals(WELBERIA_ExoPlayerActivity.arrayList.get(0).getName(), title(player));
        player.findViewById(R.id.previousvideo).performClick();
        assertEquals(last, player.position1);
        assertEquals(WELBERIA_ExoPlayerActivity.arrayList.get(last).getName(), title(player));

        // Row 1 of the up-next preview plays playlist entry 1.
        row(player.findViewById(R.id.nextvideopreview), 1).performClick();
        assertEquals(WELBERIA_ExoPlayerActivity.arrayList.get(1).getName(), title(player));
    }

    @Test
    public void fullscreenTogglesAndBackReturnsToTheList() {
        ActivityController<WELBERIA_ExoPlayerActivity> controller = play(list, "a.mp4");
        WELBERIA_ExoPlayerActivity player = controller.get();
        player.findViewById(R.id.bottom_fullscreen).performClick();
        // Robolectric only records the requested orientation, so the qualifiers and
        // configurationChange below simulate the device rotating.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // In landscape the next button is hidden and the player view fills the height.
        assertEquals(View.GONE, player.findViewById(R.id.nextVideo).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.findViewById(R.id.videoFullScreenPlayer).getLayoutParams().height);

        // Back in landscape returns to portrait instead of leaving; a second back in portrait
        // opens the list and finishes.
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        assertEquals(View.VISIBLE, player.findViewById(R.id.nextVideo).getVisibility());

        player.onBackPressed();
        assertEquals(WELBERIA_AllVideoActivity.class.getName(), next(player).getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void fileFromAnotherAppIsCopiedAndPlayedWithAnExitDialog() throws Exception {
        // A video placed outside the app's media folder and registered with the test media store
        // plays the part of a file shared by another app.
        File download = video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Download"), "holiday.mp4", 60000);
        mediaStore(download);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://media/external/video/media/0"), "video/*");
        // The manifest must route ACTION_VIEW with a video type to the player.
        assertEquals(WELBERIA_ExoPlayerActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        WELBERIA_ExoPlayerActivity player = Robolectric.buildActivity(WELBERIA_ExoPlayerActivity.class, view).setup().get();

        File copy = new File(player.getFilesDir(), "holiday.mp4");
        // The player copies the shared file into its files folder under the same name, and the
        // copy reads back as the text holiday.mp4.
        assertEquals("holiday.mp4", new String(Files.readAllBytes(copy.toPath())));
        assertEquals("holiday.mp4", title(player));
        // With a shared file, the next button is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.nextVideo).getVisibility());

        player.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back shows an exit dialog: no only dismisses it, icon opens MainActivity, and yes
        // finishes the player.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        player.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.icon).performClick();
        assertEquals(MainActivity.class.getName(), next(player).getComponent().getClassName());

        // Setting the night flag before the last back shows that the dialog reads the preference
        // each time it is built.
        player.getSharedPreferences(Settings_activity.PREF_NAME, 0).edit().putBoolean("On", true).commit();
        player.onBackPressed();
        View yes = ShadowDialog.getLatestDialog().findViewById(R.id.yes);
        assertEquals(ContextCompat.getColor(player, R.color.nightmode), ((ColorDrawable) ((View) yes.getParent()).getBackground()).getColor());
        yes.performClick();
        assertTrue(player.isFinishing());
        // Lets work posted while finishing run before the test ends.
        idle();
    }
}
