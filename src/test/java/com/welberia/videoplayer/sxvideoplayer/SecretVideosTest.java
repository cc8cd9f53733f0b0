package com.welberia.videoplayer.sxvideoplayer;

import static com.welberia.videoplayer.sxvideoplayer.TestSupport.idle;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.movies;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.next;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.row;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * A video hidden from the Movies folder as hiding leaves it: in the hidden folder, with its
 * original folder in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretVideosTest {
    private File hidden;
    private Secretvideo_activity secret;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        hidden = video(new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video"), "clip.mp4", 1000);
        movies().mkdirs();
        new SecretDatabaseHelper(app).saveVideo(List.of(new VideoModle(movies().getCanonicalPath(), "clip.mp4")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.secret).performClick();
        secret = Robolectric.buildActivity(Secretvideo_activity.class, next(main)).setup().get();
        grid = secret.findViewById(R.id.recycle);
    }

    @Test
    public void listsAndPlaysTheHiddenVideos() {
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("clip.mp4", ((TextView) row(grid, 0).findViewById(R.id.nameTV)).getText().toString());

        row(grid, 0).findViewById(R.id.videoTV).performClick();
        WELBERIA_ExoPlayerActivity player = Robolectric.buildActivity(WELBERIA_ExoPlayerActivity.class, next(secret)).setup().get();
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.videotitle)).getText().toString());
        assertEquals(hidden.getPath(), WELBERIA_ExoPlayerActivity.arrayList.get(0).getUri());

        player.onBackPressed();
        assertEquals(Secretvideo_activity.class.getName(), next(player).getComponent().getClassName());
    }

    @Test
    public void unhideMovesTheVideoBackToItsFolder() throws Exception {
        row(grid, 0).findViewById(R.id.unhide).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.DeleteFinish).performClick();

        assertFalse(hidden.exists());
        assertTrue(new File(movies(), "clip.mp4").exists());
        assertTrue(new SecretDatabaseHelper(secret).getVideoList().isEmpty());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesTheHiddenVideoAndItsRow() {
        row(grid, 0).findViewById(R.id.unhide).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteFromPhone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        idle();

        assertFalse(hidden.exists());
        assertTrue(new SecretDatabaseHelper(secret).getVideoList().isEmpty());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptySecretFolderShowsNoVideo() {
        hidden.delete();
        Secretvideo_activity empty = Robolectric.buildActivity(Secretvideo_activity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, empty.findViewById(R.id.novideo).getVisibility());
        empty.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(empty).getComponent().getClassName());
    }
}
