/*
 * Checks the secret-video screen against files that the video list really hid. setUp hides two
 * videos through TestSupport's list helpers, then reaches Secretvideo_activity the way a user
 * does, from the secret button of MainActivity. The hidden files sit in folder and their names in
 * the table read through SecretDatabaseHelper, so tests check both after each action. openSecret
 * rebuilds the screen and its grid, and tests call it again to see state written since.
 */
package com.welberia.videoplayer.sxvideoplayer;

import static com.welberia.videoplayer.sxvideoplayer.TestSupport.allVideos;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.hide;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.idle;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.movies;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.next;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Two videos hidden from the Movies folder through the video list, one of them from a "(n)" name.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretVideosTest {
    private File folder;
    private Secretvideo_activity secret;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // The background work of each AsyncTask runs on the thread that executes it, so hiding and
        // scanning end inside each call instead of on a pool thread the test would have to wait
        // for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The files are written to movies() and the store is filled before the list opens, so the
        // list's scan finds both.
        WELBERIA_AllVideoActivity list = allVideos(video(movies(), "clip(2).mp4", 1000), video(movies(), "beach.mp4", 1000));
        // "clip(2).mp4" is hidden under the name "clip.mp4", which is the name every test below
        // uses for it.
        hide(list, "clip(2).mp4");
        hide(list, "beach.mp4");
        // The hidden files sit in a "Video" folder under the app's external Movies directory, the
        // same folder that VideoListTest checks.
        folder = new File(list.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");
        openSecret();
    }

    private void openSecret() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.secret).performClick();
        // next(main) is the intent the secret button started, so the screen opens with what
        // MainActivity passes to it.
        secret = Robolectric.buildActivity(Secretvideo_activity.class, next(main)).setup().get();
        grid = secret.findViewById(R.id.recycle);
    }

    private View row(String name) {
        // secret.names holds the screen's names in grid order; a name not there gives position -1,
        // for which TestSupport.row finds no view holder and throws a NullPointerException.
        return TestSupport.row(grid, secret.names.indexOf(name));
    }

    private List<String> hiddenNames() {
        // A new helper reads the table each time, and getUri of each row is the file name inside
        // folder.
        return new SecretDatabaseHelper(secret).getVideoList().stream().map(VideoModle::getUri).collect(Collectors.toList());
    }

    @Test
    public void listsAndPlaysTheHiddenVideos() {
        assertEquals(2, grid.getAdapter().getItemCount());
        // The rows in the reverse of the order that the folder lists the files, so that the
        // database order and the grid order differ.
        SecretDatabaseHelper db = new SecretDatabaseHelper(secret);
        List<VideoModle> rows = db.getVideoList();
        // Sorting by the negated position puts the last grid row first: with clip.mp4 at 0 and
        // beach.mp4 at 1, the list becomes beach.mp4, clip.mp4.
        rows.sort(Comparator.comparingInt(row -> -secret.names.indexOf(row.getUri())));
        // Every row is deleted and the sorted list saved back, so the table holds the same rows in
        // the new order.
        rows.forEach(row -> db.deleteVideo(row.getUri()));
        db.saveVideo(rows);

        for (String name : List.of("clip.mp4", "beach.mp4")) {
            // The screen is rebuilt on each pass so it reads the reordered table and starts fresh
            // after the player's back step below.
            openSecret();
            assertEquals(name, ((TextView) row(name).findViewById(R.id.nameTV)).getText().toString());
            row(name).findViewById(R.id.videoTV).performClick();
            Intent tap = next(secret);
            // The path sent to the player must be the file of the tapped name, even though the
            // table order no longer matches the grid order.
            assertEquals(new File(folder, name).getPath(), tap.getStringExtra("video_URL"));
            WELBERIA_ExoPlayerActivity player = Robolectric.buildActivity(WELBERIA_ExoPlayerActivity.class, tap).setup().get();
            assertEquals(name, ((TextView) player.findViewById(R.id.videotitle)).getText().toString());
            assertEquals(new File(folder, name).getPath(), player.videoUri);

            player.onBackPressed();
            // Back in the player leads to the secret screen, not to the video list.
            assertEquals(Secretvideo_activity.class.getName(), next(player).getComponent().getClassName());
        }
    }

    @Test
    public void unhideMovesTheVideoBackToItsFolder() throws Exception {
        row("clip.mp4").findViewById(R.id.unhide).performClick();
        // In the dialog that the unhide view opens, the DeleteFinish button is the one the
        // assertions below show restoring the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.DeleteFinish).performClick();

        assertFalse(new File(folder, "clip.mp4").exists());
        // The file returns to movies() under its hidden name clip.mp4, not as clip(2).mp4.
        assertTrue(new File(movies(), "clip.mp4").exists());
        assertEquals(List.of("beach.mp4"), hiddenNames());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesTheHiddenVideoAndItsRow() {
        row("clip.mp4").findViewById(R.id.unhide).performClick();
        // deleteFromPhone opens a second dialog, and only its Yes button removes the file; idle
        // then runs the work the click posted to the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteFromPhone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        idle();

        assertFalse(new File(folder, "clip.mp4").exists());
        assertEquals(List.of("beach.mp4"), hiddenNames());
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptySecretFolderShowsNoVideo() {
        // Only the files go; the table rows stay, so the empty view shown below follows from the
        // folder alone.
        new File(folder, "clip.mp4").delete();
        new File(folder, "beach.mp4").delete();
        // Built with no intent, unlike the screen that openSecret builds.
        Secretvideo_activity empty = Robolectric.buildActivity(Secretvideo_activity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.novideo).getVisibility());
        empty.onBackPressed();
        // With no videos, back still leads to MainActivity.
        assertEquals(MainActivity.class.getName(), next(empty).getComponent().getClassName());
    }
}
