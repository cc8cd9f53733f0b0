/*
 * Builds the hidden-video screen once in onCreate: addFiles fills the paths and names lists from
 * two folders. The grid then gets an AllVideoAdapter, or the empty-list text shows when no entries
 * were found. The same onCreate reads the night-mode flag from shared preferences into
 * Settings_activity's static fields and repaints the header when the flag is set. getPathFromUri
 * is a static helper that turns a video URI into a file path, and back always replaces this screen
 * with MainActivity.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welberia.videoplayer.sxvideoplayer.seipladapter.AllVideoAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the hidden videos in a two-column grid: the files of the app's hidden folder, then those
 * of the SD card folder, the order AllVideoAdapter indexes them in. Back returns to MainActivity.
 */
public class Secretvideo_activity extends AppCompatActivity {

    public RecyclerView videoRecycler;
    public TextView noVideoText, titleText;
    public RelativeLayout topLayout;
    public LinearLayout titleLayout;
    public View dividerView;
    /**
     * paths and names run in parallel: index i of each describes the same file. That is why
     * addFiles appends to both in one step and the adapter receives both lists.
     */
    public final ArrayList<String> paths = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_secretvideo);

        videoRecycler = findViewById(R.id.recycle);
        noVideoText = findViewById(R.id.novideo);
        topLayout = findViewById(R.id.toplayout);
        titleLayout = findViewById(R.id.titletxt);
        titleText = findViewById(R.id.toptxt);
        dividerView = findViewById(R.id.view4);

        // The app-private folder is read first, so its files take the first grid positions, ahead
        // of those in the stored SD path.
        addFiles(new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video"));
        addFiles(new File(new AppSharedPrefrence(this).getSdPath()));

        if (paths.size() > 0) {
            videoRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            videoRecycler.setAdapter(new AllVideoAdapter(this, paths, names));
            noVideoText.setVisibility(View.GONE);
            videoRecycler.setVisibility(View.VISIBLE);
        } else {
            noVideoText.setVisibility(View.VISIBLE);
            videoRecycler.setVisibility(View.GONE);
        }

        // These statics are shared with Settings_activity. Reloading them here means the colours
        // follow the stored preference even when this screen opens before settings.
        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        // Only the night colours are set in code; with the flag off, the layout's own colours
        // stay.
        if (Settings_activity.on) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            dividerView.setBackgroundColor(getResources().getColor(R.color.colorGrey));
            titleText.setTextColor(getResources().getColor(R.color.white));
            noVideoText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Adds every file of the folder; a folder that is missing or not a directory adds nothing.
     */
    private void addFiles(File folder) {
        // listFiles gives null for a missing path or a non-directory, and an empty array for an
        // empty folder. Its order is not guaranteed, and subfolders are listed along with files.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            paths.add(file.getAbsolutePath());
            names.add(file.getName());
        }
    }

    /**
     * The file-system path behind a file URI, or the media-store DATA column of a content URI.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                // A null cursor, or a content URI with no matching row, gives null;
                // try-with-resources closes the cursor either way.
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        return uri.getPath();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Secretvideo_activity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
