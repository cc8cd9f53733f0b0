/*
 * Exercises the video list screen: listing and layout, two overlapping media scans, the empty
 * state, the answer to a denied read permission, hiding with its rename and name clash, and
 * deleting. setUp makes every AsyncTask run its background work inline, and most tests open the
 * list through TestSupport.allVideos so that the media store holds just the given files. Results
 * are checked on disk, in SecretDatabaseHelper's table, in the provider's files list and in the
 * grid's adapter.
 */
package com.welberia.videoplayer.sxvideoplayer;

import static com.welberia.videoplayer.sxvideoplayer.TestSupport.allVideos;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.hide;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.idle;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.indexOf;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.movies;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.next;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.row;
import static com.welberia.videoplayer.sxvideoplayer.TestSupport.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.welberia.videoplayer.sxvideoplayer.seipladapter.SecretVideoAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() {
        // Background work runs on the thread that executes it; one test replaces this executor
        // with its own.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void listsEveryMediaStoreVideoInTwoColumns() throws Exception {
        WELBERIA_AllVideoActivity list = allVideos(video(movies(), "a.mp4", 1000), video(movies(), "b.mp4", 1000));
        RecyclerView grid = list.findViewById(R.id.recycle);
        // setup has laid the grid out, so it has a real height and both rows are attached as
        // children.
        assertTrue(grid.getHeight() > 0);
        assertEquals(2, grid.getChildCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(indexOf(list, "a.mp4") >= 0 && indexOf(list, "b.mp4") >= 0);
        assertEquals(View.GONE, list.findViewById(R.id.novideo).getVisibility());

        list.onBackPressed();
        // Back from the list starts MainActivity.
        assertEquals(MainActivity.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void aScanStillRunningLeavesTheFinishedScansVideosShown() throws Exception {
        List<Runnable> scans = new ArrayList<>();
        // Scans are queued instead of run, so the test decides when and on which thread each one
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        WELBERIA_AllVideoActivity list = allVideos(video(movies(), "a.mp4", 1000));
        // Opening the list queues exactly two scans here, and the steps below depend on that
        // count.
        assertEquals(2, scans.size());
        // The first scan runs fully on the test thread, and its result waits on the main looper.
        scans.get(0).run();
        CountDownLatch querying = new CountDownLatch(1), release = new CountDownLatch(1);
        // The second scan signals querying when its query starts, then blocks until release opens.
        TestSupport.MediaStoreProvider.onQuery = () -> {
            querying.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        };
        Thread second = new Thread(scans.get(1));
        second.start();
        // Waits until the second scan is inside the provider's query.
        querying.await();
        // Delivers the first scan's result while the second scan is still running.
        idle();
        release.countDown();
        // join makes the end of the second scan visible before the checks.
        second.join();

        assertEquals(View.VISIBLE, list.findViewById(R.id.recycle).getVisibility());
        // The video from the first scan is still in the grid.
        assertEquals(0, indexOf(list, "a.mp4"));
    }

    @Test
    public void emptyMediaStoreShowsNoVideo() {
        WELBERIA_AllVideoActivity list = allVideos();
        assertEquals(View.VISIBLE, list.findViewById(R.id.novideo).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recycle).getVisibility());
    }

    @Test
    public void neverAskAgainOffersSettingsOrTheWayBack() {
        WELBERIA_AllVideoActivity list = Robolectric.buildActivity(WELBERIA_AllVideoActivity.class).setup().get();
        String[] read = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Request code 3 with READ_EXTERNAL_STORAGE denied brings up an alert dialog and sets
        // permissionState to 1.
        list.onRequestPermissionsResult(3, read, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, list.permissionState);
        // Started activities are cleared so that next(list) below returns what the dialog's button
        // started, not the earlier starts.
        shadowOf(list.getApplication()).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = next(list);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is this app's details page, addressed by a package URI.
        assertEquals(Uri.fromParts("package", list.getPackageName(), null), settings.getData());

        // A second denial raises a new dialog; its negative button returns to MainActivity and
        // finishes the list.
        list.onRequestPermissionsResult(3, read, denied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), next(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void hideMovesTheVideoIntoTheSecretFolder() throws Exception {
        File clip = video(movies(), "clip(2).mp4", 1000);
        File other = video(movies(), "other.mp4", 1000);
        WELBERIA_AllVideoActivity list = allVideos(clip, video(movies(), "beach.mp4", 1000), other);
        hide(list, "clip(2).mp4");
        hide(list, "beach.mp4");

        // The source file is gone after hiding.
        assertFalse(clip.exists());
        File folder = new File(list.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");
        List<VideoModle> rows = new SecretDatabaseHelper(list).getVideoList();
        assertEquals(2, rows.size());
        for (VideoModle row : rows) {
            // Each row keeps the source folder's canonical path in getName and the file's name
            // inside the secret folder in getUri.
            assertEquals(movies().getCanonicalPath(), row.getName());
            assertTrue(new File(folder, row.getUri()).exists());
        }
        // clip(2).mp4 is stored as clip.mp4, while beach.mp4 keeps its name.
        assertEquals("clip.mp4", rows.get(0).getUri());
        // Both hidden paths were deleted from the store, leaving only other.
        assertEquals(List.of(other), TestSupport.MediaStoreProvider.files);
        // Three videos less the two hidden leaves one row.
        assertEquals(1, list.<RecyclerView>findViewById(R.id.recycle).getAdapter().getItemCount());

        // A video that maps to a hidden name already taken goes to the card's folder instead.
        list = allVideos(video(movies(), "clip.mp4", 1000));
        // allVideos resets the store to the one new file while the table and secret folder keep
        // the earlier state, and the adapter's dirPath is pointed at this folder under the cache
        // directory to receive the clashing file.
        File card = new File(list.getCacheDir(), "card/Secret Video");
        card.mkdirs();
        ((SecretVideoAdapter) list.<RecyclerView>findViewById(R.id.recycle).getAdapter()).dirPath = card;
        hide(list, "clip.mp4");
        // The bytes tell the files apart: the folder's clip.mp4 still holds "clip(2).mp4" from the
        // first hide, and the new clip.mp4 landed in card with its own bytes.
        assertEquals("clip(2).mp4", new String(Files.readAllBytes(new File(folder, "clip.mp4").toPath())));
        assertEquals("clip.mp4", new String(Files.readAllBytes(new File(card, "clip.mp4").toPath())));
    }

    @Test
    public void deleteRemovesTheVideoFromTheDevice() throws Exception {
        File clip = video(movies(), "clip.mp4", 1000);
        WELBERIA_AllVideoActivity list = allVideos(clip, video(movies(), "other.mp4", 1000));
        RecyclerView grid = list.findViewById(R.id.recycle);
        row(grid, indexOf(list, "clip.mp4")).findViewById(R.id.unhidevideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteFromPhone).performClick();
        // The confirm dialog is kept so the test can check afterwards that the click closed it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.Yes).performClick();
        idle();

        assertFalse(clip.exists());
        assertFalse(confirm.isShowing());
        // Two videos less the deleted one.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
