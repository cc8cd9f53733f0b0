/*
 * Gives the tests a media store, small video files with known durations, fixed-size layout of
 * RecyclerView rows and synthetic touches. MediaStoreProvider answers the "media" authority from
 * its static files list; mediaStore fills that list, video creates the files, and allVideos grants
 * permissions, fills the store and walks from MainActivity to the video list. indexOf, hide and
 * play drive that list through rows that row lays out at 320 x 2000 pixels, and draw builds the
 * touch stream a PatternLockView reads. The static list and the onQuery hook outlive a single
 * test, so mediaStore has to run before any query.
 */
package com.welberia.videoplayer.sxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the host gives the app in these tests: a media store, video files, touches and time.
 */
final class TestSupport {

    /**
     * The "media" authority: one row per file (its path, name and size), the row at index N for
     * a URI ending in N, deletes by path.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Shared by the provider and the tests: delete edits it, and tests read it afterwards to
         * see which paths the app removed.
         */
        static final List<File> files = new ArrayList<>();
        /** Runs as each query starts, on the thread that queries. */
        static Runnable onQuery;

        @Override
        public boolean onCreate() {
            return true;
        }

        private List<File> rows(Uri uri) {
            String last = uri.getLastPathSegment();
            // A URI whose last segment is all digits selects one row, so ".../media/1" gives
            // files.get(1) and an index past the end throws; any other URI selects every file.
            return last.matches("\\d+") ? List.of(files.get(Integer.parseInt(last))) : files;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // onQuery must not be null here; mediaStore sets it to a no-op, and a test may swap in
            // a hook that blocks.
            onQuery.run();
            // The three columns stay the same whatever projection, selection or sort order the
            // caller passes.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            for (File file : rows(uri)) {
                cursor.addRow(new Object[]{file.getPath(), file.getName(), file.length()});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int before = files.size();
            // Only selectionArgs[0] matters: it is compared with each stored path, and the result
            // counts the files removed, 0 when none matched.
            files.removeIf(file -> file.getPath().equals(selectionArgs[0]));
            return before - files.size();
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened read-only whatever mode is asked; a URI without a numeric id
            // opens the first file, and an empty store throws.
            return ParcelFileDescriptor.open(rows(uri).get(0), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same type.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static void mediaStore(File... videos) {
        // Clearing first keeps files from an earlier test in the same process out of the store.
        MediaStoreProvider.files.clear();
        MediaStoreProvider.files.addAll(List.of(videos));
        // Resets any blocking hook an earlier test installed.
        MediaStoreProvider.onQuery = () -> { };
        // "media" is the authority MediaStore URIs use, so the app's content resolver queries
        // reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * A video file of a few bytes whose duration the platform's metadata reader reports.
     */
    static File video(File folder, String name, long durationMs) throws IOException {
        // mkdirs lets callers name a folder that does not exist yet.
        folder.mkdirs();
        // The canonical path is what gets registered for metadata and later listed in the DATA
        // column, so paths the app builds from the resolved folder compare equal; VideoListTest
        // checks the stored folder against movies().getCanonicalPath().
        File file = new File(folder, name).getCanonicalFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The body is the file's own name, so a test can tell which source a renamed file came
            // from: a file hidden from "clip(2).mp4" still holds the bytes "clip(2).mp4".
            out.write(name.getBytes());
        }
        // The shadow metadata reader is keyed by path, so only a reader set to this exact path
        // sees the duration.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return file;
    }

    static File movies() {
        // A folder under the app's cache directory rather than the device's shared Movies folder.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "Movies");
    }

    /**
     * Opens the video list from the home screen with both storage permissions granted and the
     * given videos in the media store.
     */
    static WELBERIA_AllVideoActivity allVideos(File... videos) {
        // Both permissions are granted so the list goes straight to scanning instead of asking for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mediaStore(videos);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.videoplayer).performClick();
        // The list starts from the intent the home screen's button sent; idle then delivers the
        // scan results posted to the main looper.
        WELBERIA_AllVideoActivity list = Robolectric.buildActivity(WELBERIA_AllVideoActivity.class, next(main)).setup().get();
        idle();
        return list;
    }

    /**
     * The grid position of the named video.
     */
    static int indexOf(WELBERIA_AllVideoActivity list, String name) {
        RecyclerView grid = list.findViewById(R.id.recycle);
        // Rows are matched by the text of AllnameTV in each laid-out row, and the first match
        // wins; -1 when no row shows the name.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (((TextView) row(grid, i).findViewById(R.id.AllnameTV)).getText().toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hides the named video through its options dialog in the list.
     */
    static void hide(WELBERIA_AllVideoActivity list, String name) {
        // The name must be in the list, since -1 gives no view holder and row throws; unhidevideo
        // opens the options dialog whose Hide button is clicked next.
        row(list.findViewById(R.id.recycle), indexOf(list, name)).findViewById(R.id.unhidevideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Hide).performClick();
    }

    /**
     * Taps the named video in the list and starts the player with the intent the tap sends.
     */
    static ActivityController<WELBERIA_ExoPlayerActivity> play(WELBERIA_AllVideoActivity list, String name) {
        row(list.findViewById(R.id.recycle), indexOf(list, name)).performClick();
        // Tapping a row has to finish the list as it starts the player.
        assertTrue(list.isFinishing());
        Intent intent = next(list);
        // Only the file name of the sent path is checked, not its folder.
        assertEquals(name, new File(intent.getStringExtra("video_URL")).getName());
        return Robolectric.buildActivity(WELBERIA_ExoPlayerActivity.class, intent).setup();
    }

    static void idle() {
        // Runs every task queued on the main looper, including results posted by AsyncTasks and
        // work posted by dialog clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        // Each call consumes the intent it returns, so the same start is not seen twice; null when
        // none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static View row(RecyclerView recycler, int position) {
        // Measured and laid out at a fixed 320 x 2000 so the RecyclerView binds holders without a
        // window; only rows that fit in those 2000 pixels get one, and for the rest
        // findViewHolderForAdapterPosition gives null and the next step throws.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 320, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Draws a pattern by touch on a 3 x 3 view: dot d is at row d / 3, column d % 3.
     */
    static void draw(PatternLockView view, int... dots) {
        // The view must already be laid out; with zero width every touch would land at (0, 0).
        assertTrue(view.getWidth() > 0);
        long down = SystemClock.uptimeMillis();
        // One gesture shares one down time: the first dot goes down and the others move.
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, down, action, dots[i]);
        }
        // The up event repeats the last dot; with no dots, dots[-1] throws
        // ArrayIndexOutOfBoundsException.
        touch(view, down, MotionEvent.ACTION_UP, dots[dots.length - 1]);
    }

    private static void touch(PatternLockView view, long down, int action, int dot) {
        // The touch lands at the centre of the dot's cell: on a view 300 pixels wide, dot 5 sits
        // in column 2, so x = 100 x 2.5 = 250, and its row 1 gives y = height / 3 x 1.5. Padding
        // is not counted, so this meets the view's own centres only when padding is zero.
        float x = view.getWidth() / 3f * (dot % 3 + 0.5f);
        float y = view.getHeight() / 3f * (dot / 3 + 0.5f);
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the platform's pool once the view has handled it.
        event.recycle();
    }
}
