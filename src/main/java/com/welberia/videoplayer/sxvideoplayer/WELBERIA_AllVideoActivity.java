/*
 * Lists every video that MediaStore reports on external storage in a two-column grid, or shows a
 * "no video" view when there are none. Storage permissions are checked before each scan, and each
 * check asks the system for the permission if it is missing. The scan itself runs in
 * LongOperation: getAllMedia builds the list on a worker thread, and onPostExecute binds it on the
 * UI thread. permissionState connects the permission callback, the never-ask-again dialog and
 * onResume, so a permanent denial stops the repeated requests. Night-mode colours are applied from
 * the settings preferences, and a banner ad is loaded.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welberia.videoplayer.sxvideoplayer.seipladapter.SecretVideoAdapter;
import com.welberia.videoplayer.sxvideoplayer.seiplmodel.AllVideoes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class WELBERIA_AllVideoActivity extends AppCompatActivity {


    public static Boolean backKey = true;
    public RecyclerView videoRecycler;
    public TextView noVideoView, noVideoText, titleText;
    public ArrayList<AllVideoes> allVideoesArrayList;
    public RelativeLayout topLayout;
    public LinearLayout titleLayout;
    public View dividerView;
    public AppSharedPrefrence appSharedPrefrence;
    /**
     * A value of 0 lets onResume check permissions and rescan. A value of 1 is set when a
     * permission is denied with no rationale left, and it blocks those checks until the dialog's
     * "Give Permission" button sets it back to 0.
     */
    public int permissionState = 0;


    public WELBERIA_AllVideoActivity() {
    }

    /**
     * Shown when the system will no longer show the permission prompt, so the user's only path is
     * the app's settings page.
     */
    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("To perform task and play videoplayer properly application " +
                "needs permission.\n\n" +
                "To allow permission, Select Permissions -> Enable permission");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("Give Permission", (dialog, which) -> {
            dialog.dismiss();
            // Resetting to 0 here means that when the user returns from system settings, onResume
            // checks the permissions again and scans if they are now granted.
            permissionState = 0;
            Intent settingsIntent = new Intent();
            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(settingsIntent);
        });
        // Leaving without permission goes back to MainActivity and closes this screen.
        dialogBuilder.setNegativeButton("Cancel", (dialog, which) -> {
            Intent intent = new Intent(WELBERIA_AllVideoActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });
        dialogBuilder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_allvideo);

        appSharedPrefrence = new AppSharedPrefrence(this);
        videoRecycler = findViewById(R.id.recycle);
        noVideoView = findViewById(R.id.novideo);
        topLayout = findViewById(R.id.toplayout);
        titleLayout = findViewById(R.id.titletxt);
        titleText = findViewById(R.id.toptxt);
        dividerView = findViewById(R.id.view4);
        noVideoText = findViewById(R.id.novideo);
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Poppins-SemiBold.otf");
        titleText.setTypeface(typeface);

        videoRecycler.addItemDecoration(new EqualSpacingItemDecoration(8, 0));
        videoRecycler.addItemDecoration(new EqualSpacingItemDecoration(8, 1));

        // Check if we have read and write permission
        boolean writePermissionGranted = isWriteStoragePermissionGranted();
        boolean readPermissionGranted = isReadStoragePermissionGranted();
        if (writePermissionGranted && readPermissionGranted) {
            new LongOperation().execute();

        } else {
            // Code for Api level 23 or higher.
            if (isWriteStoragePermissionGranted()) ;
            if (isReadStoragePermissionGranted()) ;
        }

        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        if (Settings_activity.on) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            dividerView.setBackgroundColor(getResources().getColor(R.color.colorGrey));
            titleText.setTextColor(getResources().getColor(R.color.white));
            noVideoText.setTextColor(getResources().getColor(R.color.white));
        }
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Runs on a background thread from doInBackground. It fills a fresh list and hands it on only
     * when complete, so onPostExecute never sees a list that a later scan is still filling.
     */
    private void getAllMedia() {
        // Keeps each file path once, so a path that appears in several rows becomes a single grid
        // item.
        HashSet<String> videoItemHashSet = new HashSet<>();
        ArrayList<AllVideoes> allVideoesArrayList = new ArrayList<>();

        String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        try {
            // If the query returns no rows, moveToFirst is false and getString throws. The catch
            // below then leaves the list empty, so the "no video" view appears. A null cursor also
            // ends up in the catch, and the finally block skips closing it.
            cursor.moveToFirst();
            do {
                videoItemHashSet.add((cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA))));

            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Copying from a HashSet loses MediaStore's order, so the grid order is whatever order the
        // set iterates in.
        ArrayList<String> downloadedList = new ArrayList<>(videoItemHashSet);


        Log.d("allVideoesArrayList12", "getAllMedia: " + projection);
        for (int i = 0; i < downloadedList.size(); i++) {
            String path = downloadedList.get(i);

            // File splits the path. For example, "/storage/emulated/0/Movies/a.mp4" gives the name
            // "a.mp4", and the absolute path stays the same.
            File file = new File(path);
            String absolutePath = file.getAbsolutePath();
            String name = file.getName();
            AllVideoes audioItem = new AllVideoes(absolutePath, name);
            allVideoesArrayList.add(audioItem);
        }
        this.allVideoesArrayList = allVideoesArrayList;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // permissions and grantResults are parallel arrays, so permIndex pairs each name with its
        // result.
        int permIndex = 0;
        for (String permission : permissions) {
            if (grantResults[permIndex] == PackageManager.PERMISSION_DENIED) {
                final boolean showRationale = shouldShowRequestPermissionRationale(permission);
                // After a denial, no rationale means the user chose not to be asked again. In that
                // case only settings can grant the permission, so the dialog is shown.
                if (!showRationale) {
                    permissionState = 1;
                    displayNeverAskAgainDialog();
                } else {
                    // A denial that can still be asked about keeps the state at 0, so the next
                    // onResume prompts again.
                    permissionState = 0;
                }
            }
            ++permIndex;
        }
    }

    /**
     * Read permission for Application is granted or not
     *
     */
    private boolean isReadStoragePermissionGranted() {
        // Below API 23, permissions are granted at install time, so there is nothing to check or
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Write permission for Application is granted or not
     *
     */
    private boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.app_name);
        // The scan runs only when no permanent denial is pending and the stored video-focus value
        // is exactly "NoFocus". Otherwise the screen keeps its current list.
        if (permissionState == 0 && appSharedPrefrence.getVideoFocus().equals("NoFocus")) {
            boolean writePermissionGranted = isWriteStoragePermissionGranted();
            boolean readPermissionGranted = isReadStoragePermissionGranted();
            if (writePermissionGranted && readPermissionGranted) {
                new LongOperation().execute();

            } else {
                // Code for Api level 23 or higher.
                if (isWriteStoragePermissionGranted()) ;
                if (isReadStoragePermissionGranted()) ;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(R.string.app_name);
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and finishes this screen, instead of returning to
        // whichever screen opened it.
        Intent intent = new Intent(WELBERIA_AllVideoActivity.this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Each execute starts a fresh scan. Several scans can overlap, and the last one to finish
     * decides what the list field holds.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {
        private LongOperation() {
        }

        @Override
        public String doInBackground(String... params) {
            getAllMedia();
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            // This runs on the UI thread and reads the list that getAllMedia published. A new
            // adapter is built on each completed scan.
            if (allVideoesArrayList.size() > 0) {

                SecretVideoAdapter allvideoes = new SecretVideoAdapter(WELBERIA_AllVideoActivity.this, allVideoesArrayList);

                // Two columns per row. The spacing decorations added in onCreate apply to this
                // grid.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(WELBERIA_AllVideoActivity.this, 2);
                videoRecycler.setLayoutManager(gridLayoutManager);
                videoRecycler.setItemAnimator(new DefaultItemAnimator());
                videoRecycler.setAdapter(allvideoes);

                noVideoView.setVisibility(View.GONE);
                videoRecycler.setVisibility(View.VISIBLE);

            } else {
                noVideoView.setVisibility(View.VISIBLE);
                videoRecycler.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }
}
