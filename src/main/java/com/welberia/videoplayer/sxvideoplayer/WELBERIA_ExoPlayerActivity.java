/*
 * Plays a video with ExoPlayer behind custom controls: play and pause icons, 10-second jumps, a
 * percentage seek bar with remaining time, next and previous buttons, a tappable list of videos
 * and an orientation toggle. onCreate picks the source: a content URI in the intent is copied into
 * app storage and played alone; otherwise a parcelable list and a start index from extras drive
 * navigation. Each track change sets videoUri and title, then calls setUp, which reuses or creates
 * the player and prepares the new source. A handler task refreshes the seek bar and time every
 * second, onPause stops it and onRestart restarts it.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.welberia.videoplayer.sxvideoplayer.seiplmodel.AllVideoes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the adapter's item-click callback, so a tap in the video list jumps straight to that
 * index.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class WELBERIA_ExoPlayerActivity extends AppCompatActivity implements MyRecyclerViewNextVideoAdapter.ItemClickListener {
    /**
     * Created on first use by initializePlayer, shared by every control handler, and released and
     * set to null in onDestroy.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public String videoUri, title;
    public ImageView nextVideoButton, previousVideoButton, fullscreen;
    public ImageView playVideo, pauseVideo;
    public ImageView backseekbar, nextseekbar;
    public TextView mPlayTimeTextView;
    public SeekBar mSeekBar;
    public Handler handler;
    /**
     * Index into arrayList of the video now playing; it only has meaning for the list source.
     */
    public int position1;
    public MyRecyclerViewNextVideoAdapter recyclerViewMediaAdapter;
    public RecyclerView recyclerView;
    public ArrayList<AllVideoes> allVideoesArrayList2;
    /**
     * Static, and re-read from the intent extras on each track change, so navigation always uses
     * the list the activity was launched with.
     */
    public static ArrayList<VideoModle> arrayList;
    public ProgressDialog progressDialog3;
    public boolean mAdjustViewBounds;
    public LinearLayout topLayout;
    public LinearLayout video_control;
    public TextView videoTitleView;
    public Uri intentUri;
    /**
     * Set to "file" only when the intent carries a URI and left null for the list source;
     * onBackPressed and onConfigurationChanged use it to tell the two sources apart.
     */
    public String sourceType;
    public File localFile;
    public String filePath;
    public AppSharedPrefrence appSharedPrefrence;
    /**
     * Kept in a field so that onPause can remove, and onRestart can repost, the same task that
     * onCreate started.
     */
    public Runnable updateRunnable;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.welberia_exo_player);

        playVideo = findViewById(R.id.bottom_play);
        pauseVideo = findViewById(R.id.bottom_pause);
        nextVideoButton = findViewById(R.id.nextVideo);
        previousVideoButton = findViewById(R.id.previousvideo);
        mSeekBar = findViewById(R.id.bottom_seekbr);
        backseekbar = findViewById(R.id.back_seek_bar);
        nextseekbar = findViewById(R.id.next_seek_bar);
        mPlayTimeTextView = findViewById(R.id.bottom_time);
        playerView = findViewById(R.id.videoFullScreenPlayer);
        topLayout = findViewById(R.id.top2);
        video_control = findViewById(R.id.video_control);
        fullscreen = findViewById(R.id.bottom_fullscreen);
        videoTitleView = findViewById(R.id.videotitle);
        appSharedPrefrence = new AppSharedPrefrence(this);
        appSharedPrefrence.setVideoFocus("Focus");


        recyclerView = findViewById(R.id.nextvideopreview);
        recyclerView.setSelected(true);
        getSupportActionBar().hide();

        // Reads the night-mode flag (key "On", default false) from the preferences file named by
        // Settings_activity. When it is set, the list, top bar, control strip, icons and time text
        // are recoloured.
        Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        if (Settings_activity.on){
            recyclerView.setBackgroundColor(getResources().getColor(R.color.nightmode));
            topLayout.setBackgroundColor(getResources().getColor(R.color.nightmode));
            fullscreen.setColorFilter(getResources().getColor(R.color.white));
            nextVideoButton.setColorFilter(getResources().getColor(R.color.white));
            previousVideoButton.setColorFilter(getResources().getColor(R.color.white));
            nextseekbar.setColorFilter(getResources().getColor(R.color.white));
            backseekbar.setColorFilter(getResources().getColor(R.color.white));
            video_control.setBackgroundColor(getResources().getColor(R.color.nightmode));
            mPlayTimeTextView.setTextColor(getResources().getColor(R.color.white));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // A data URI means the activity was opened on a single file from outside. No URI means it
        // was launched with a list and an index in its extras.
        intentUri = getIntent().getData();
        Log.d("Anuuu", "onCreate: " + intentUri);
        if (intentUri != null) {

            sourceType = "file";

            Log.d("jhansi12345678", "onCreate: first123");
            // Both helpers query the URI and copy its content into the app's files directory under
            // its display name. The first returns the path of that copy, which becomes videoUri;
            // the second returns the file name, which becomes the title.
            String filepath = getRealPathFromURI(intentUri, WELBERIA_ExoPlayerActivity.this);
            Log.d("dikkii122", "onCreate: " + filepath);
            String filetitle = getFileTitleFromURI(intentUri, WELBERIA_ExoPlayerActivity.this);
            Log.d("rajpuiut123", "onCreate: " + filetitle);
            localFile = new File(filepath);
            filePath = localFile.getAbsolutePath();
            // In single-file mode the navigation and fullscreen buttons are hidden, and the
            // recycler view gets no adapter.
            nextVideoButton.setVisibility(View.GONE);
            previousVideoButton.setVisibility(View.GONE);
            fullscreen.setVisibility(View.GONE);
            videoUri = filePath;
            title = filetitle;
            Log.d("getpathgettinggg123333", "onCreate: " + filePath);


        } else {
            // The index defaults to 0 if the extra is missing. The list extra must be present and
            // must hold that index, because get is called on it directly.
            position1 = getIntent().getIntExtra("video_countre", 0);
            Log.d("pos123", "onCreate: " + position1);
            arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
            Log.d("array123", "onCreate: " + arrayList);
            videoUri = arrayList.get(position1).getUri();
            Log.d("uri1233", "onCreate: " + videoUri);
            title = getIntent().getStringExtra("video_title");
            Log.d("videotitlee", "onCreate: " + title);


            nextVideoButton.setVisibility(View.VISIBLE);
            previousVideoButton.setVisibility(View.VISIBLE);
            recyclerViewMediaAdapter = new MyRecyclerViewNextVideoAdapter(this, arrayList);
            recyclerViewMediaAdapter.setClickListener(WELBERIA_ExoPlayerActivity.this);
            recyclerView.setAdapter(recyclerViewMediaAdapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Scrolls to the item after the current one so the list shows what comes next; for
            // example, playing index 3 scrolls to index 4.
            recyclerView.scrollToPosition(position1 + 1);

        }

        // Tapping playVideo pauses playback and shows pauseVideo in its place, and tapping
        // pauseVideo resumes and swaps them back. The two handlers therefore keep the icons in
        // step with the player.
        playVideo.setOnClickListener(view -> {
            pausePlayer();
            pauseVideo.setVisibility(View.VISIBLE);
            playVideo.setVisibility(View.GONE);
        });


        pauseVideo.setOnClickListener(view -> {
            resumePlayer();
            pauseVideo.setVisibility(View.GONE);
            playVideo.setVisibility(View.VISIBLE);
        });

        // Moves forward with wrap-around, so with 5 videos index 4 goes to 0. The list is then
        // re-read from the extras, setUp prepares the new source, and a new adapter replaces the
        // old one so its click listener stays attached.
        nextVideoButton.setOnClickListener(view -> {
            if (position1 < arrayList.size() - 1) {
                position1++;

                Log.d("dkljkft", "onClick: " + position1);
            } else {
                position1 = 0;
            }
            arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
            videoUri = arrayList.get(position1).getUri();
            title = arrayList.get(position1).getName();
            setUp();
            recyclerViewMediaAdapter = new MyRecyclerViewNextVideoAdapter(this, arrayList);
            recyclerViewMediaAdapter.setClickListener(WELBERIA_ExoPlayerActivity.this);
            recyclerView.setAdapter(recyclerViewMediaAdapter);
            recyclerView.scrollToPosition(position1 + 1);
        });


        // Mirrors the next button: index 0 wraps to size − 1, so with 5 videos 0 goes to 4, and
        // the same reload steps follow.
        previousVideoButton.setOnClickListener(view -> {
            if (position1 > 0) {
                position1--;
            } else {
                position1 = arrayList.size() - 1;
            }
            arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
            videoUri = arrayList.get(position1).getUri();
            title = arrayList.get(position1).getName();
            setUp();
            recyclerViewMediaAdapter = new MyRecyclerViewNextVideoAdapter(this, arrayList);
            recyclerViewMediaAdapter.setClickListener(WELBERIA_ExoPlayerActivity.this);
            recyclerView.setAdapter(recyclerViewMediaAdapter);
            recyclerView.scrollToPosition(position1 + 1);
        });


        fullscreen.setOnClickListener(view -> changeScreenOrientation());


        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only drags by the user trigger a seek. The refresh task's setProgress calls
                // arrive with fromUser false, so they never feed back into a seek.
                if (player != null && fromUser) {
                    long duration = player.getDuration();
                    // Reads progress as a percentage of the duration, multiplying in long before
                    // dividing. For example, 120000 ms at 25 gives 30000 ms.
                    float position = duration * progress / 100L;
                    player.seekTo((int) position);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Jumps 10 000 ms back from the current position; the next handler jumps the same amount
        // forward.
        backseekbar.setOnClickListener(view -> {
            long currentPosition = player.getCurrentPosition();
            player.seekTo(currentPosition - 1000 * 10);
        });
        nextseekbar.setOnClickListener(view -> {
            long currentPosition = player.getCurrentPosition();
            player.seekTo(currentPosition + 1000 * 10);
        });

        // The handler is created on the UI thread, so the runnables posted to it run there and can
        // update views.
        handler = new Handler();

        // Refreshes the seek bar and remaining time once a second
        runOnUiThread(updateRunnable = new Runnable() {
            @Override
            public void run() {
                // If the player does not exist yet, this branch creates it before reading the
                // position. Because runOnUiThread runs the task at once when called from the UI
                // thread, the first run creates the player before setUp.
                if (player != null) {
                    // The whole seconds set here are replaced at once by the percentage that
                    // displayCurrentTime writes, so the bar shows percent played.
                    int i = (int) (player.getCurrentPosition() / 1000);
                    mSeekBar.setProgress(i);
                    displayCurrentTime();
                } else {
                    Log.d("ldklld", "run: outer");
                    initializePlayer();
                    int i = (int) (player.getCurrentPosition() / 1000);
                    mSeekBar.setProgress(i);
                    displayCurrentTime();
                }
                // Reposts itself every 1000 ms until onPause removes it; onRestart posts it again.
                handler.postDelayed(this, 1000);
            }
        });

        // By the time setUp runs, the refresh task has already created the player, so setUp reuses
        // it and only prepares the first source.
        setUp();

    }

    /**
     * Wraps the URI in an extractor media source built on a default data source factory. prepare
     * replaces whatever the player was playing, playback starts when ready, and the icons are
     * reset to the playing state.
     */
    private void buildMediaSource(Uri uri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this
                , getString(R.string.app_name)), bandwidthMeter);
        ExtractorMediaSource mediasource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        player.prepare(mediasource);
        Log.d("Anujjjj12", "buildMediaSource: " + mediasource);
        player.setPlayWhenReady(true);
        pauseVideo.setVisibility(View.GONE);
        playVideo.setVisibility(View.VISIBLE);
    }

    /**
     * Flips the requested orientation based on the current one. Any orientation other than
     * portrait or landscape is left unchanged.
     */
    private void changeScreenOrientation() {
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * Shows the time remaining, not the time elapsed, and sets the progress to the percentage
     * played. For example, a duration of 200000 ms at position 50000 shows "02:30" and sets
     * progress to 25.
     */
    private void displayCurrentTime() {

        if (null == player) return;
        String formattedTime = formatTime(player.getDuration() - player.getCurrentPosition());
        Log.d("jshdjshdjs", "displayCurrentTime: " + formattedTime);
        mPlayTimeTextView.setText(formattedTime);
        float ratio = player.getCurrentPosition() / (float) player.getDuration();
        int pos = (int) (100 * ratio);
        mSeekBar.setProgress(pos);
    }

    /**
     * Formats milliseconds as mm:ss and puts the hours in front only when they are not zero. For
     * example, 3725000 ms gives 3725 s, 62 min and 1 h, which shows as "1:02:05", while 150000 ms
     * shows as "02:30".
     */
    private String formatTime(long time) {
        final long totalSeconds = time / 1000;
        final long totalMinutes = totalSeconds / 60;
        final long hours = totalMinutes / 60;
        return (hours == 0 ? "" : hours + ":")
                + String.format(Locale.US, "%02d:%02d", totalMinutes % 60, totalSeconds % 60);
    }

    /**
     * Returns the path of a private copy of the content. It reads the display name from the
     * provider's first row, creates a file of that name under getFilesDir and streams the content
     * into it. If the copy fails, the error is only logged and the path is still returned.
     */
    public static String getRealPathFromURI(Uri contentUri, Context activity) {
        Cursor returnCursor =
                activity.getContentResolver().query(contentUri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        // Keeping only the last path segment of the display name makes the copy land directly in
        // the files directory.
        String name = new File(returnCursor.getString(nameIndex)).getName();
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        File file = new File(activity.getFilesDir(), name);
        try (InputStream inputStream = activity.getContentResolver().openInputStream(contentUri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();

            // The buffer is sized from available(), capped at 1 MiB, and is 1 MiB when available()
            // reports 0. For example, 300000 gives a 300000-byte buffer and 5000000 gives 1048576.
            int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return file.getPath();
    }

    /**
     * Runs the same query and copy as getRealPathFromURI, writing to the same file name, but
     * returns only that name for use as the title.
     */
    public static String getFileTitleFromURI(Uri contentUri, Context activity) {
        Cursor returnCursor =
                activity.getContentResolver().query(contentUri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = new File(returnCursor.getString(nameIndex)).getName();
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        File file = new File(activity.getFilesDir(), name);
        try (InputStream inputStream = activity.getContentResolver().openInputStream(contentUri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read = 0;
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();

            int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        return file.getName();
    }

    /**
     * Builds the player only when none exists, so each later track change reuses the same instance
     * and view binding.
     */
    private void initializePlayer() {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(), new DefaultLoadControl());
            playerView.setPlayer(player);
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * Setting the field to null after release lets initializePlayer build a new instance and makes
     * the null checks elsewhere skip the released one.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    /**
     * Every track change goes through here: it makes sure a player exists, then prepares the
     * current videoUri and shows the title. When videoUri is null, nothing is prepared and the
     * title is left unchanged.
     */
    private void setUp() {
        initializePlayer();
        if (videoUri == null) {
            return;
        }
        Uri uri = Uri.parse(videoUri);
        buildMediaSource(uri);
        videoTitleView.setText(title);
        Log.d("tellmetitle", "setUp: " + title);
    }


    @Override
    public void onBackPressed() {
        // In landscape, back does not leave the activity. It returns to portrait, resumes playback
        // and shows all the controls again.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("hertoi", "onBackPressed: land");
            Log.d("first145555", "onBackPressed: first1221");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (player != null) {
                resumePlayer();
            }
            nextVideoButton.setVisibility(View.VISIBLE);
            previousVideoButton.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.VISIBLE);
            backseekbar.setVisibility(View.VISIBLE);
            nextseekbar.setVisibility(View.VISIBLE);
            playVideo.setVisibility(View.VISIBLE);
            pauseVideo.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            // sourceType is set only for the file source, so this branch is the single-file case.
            // It asks for confirmation in a dialog, choosing the night or normal layout by the
            // same preference flag that onCreate reads.
            if (sourceType == "file") {
                Settings_activity.spref = getSharedPreferences(Settings_activity.PREF_NAME, MODE_PRIVATE);
                Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
                if (Settings_activity.on) {
                    // The ProgressDialog serves as a container whose content is replaced by the
                    // exit layout. Yes finishes, no dismisses, and the icon starts MainActivity
                    // without finishing this activity.
                    progressDialog3 = ProgressDialog.show(WELBERIA_ExoPlayerActivity.this, "", "", true);
                    progressDialog3.setCanceledOnTouchOutside(false);
                    progressDialog3.setCancelable(true);
                    progressDialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog3.setContentView(R.layout.exit_dialoge1);
                    Button no, yes;
                    Button folder;
                    no = progressDialog3.findViewById(R.id.no);
                    yes = progressDialog3.findViewById(R.id.yes);
                    folder = progressDialog3.findViewById(R.id.icon);
                    folder.setOnClickListener(v -> {
                        Intent intent=new Intent(this,MainActivity.class);
                        startActivity(intent);
                    });
                    yes.setOnClickListener(v -> finish());
                    no.setOnClickListener(v -> progressDialog3.dismiss());

                } else {
                    progressDialog3 = ProgressDialog.show(WELBERIA_ExoPlayerActivity.this, "", "", true);
                    progressDialog3.setCanceledOnTouchOutside(false);
                    progressDialog3.setCancelable(true);
                    progressDialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog3.setContentView(R.layout.exit_dialoge);
                    Button no, yes;
                    Button folder;
                    no = progressDialog3.findViewById(R.id.no);
                    yes = progressDialog3.findViewById(R.id.yes);
                    folder = progressDialog3.findViewById(R.id.icon);
                    folder.setOnClickListener(v -> {
                        Intent intent=new Intent(this,MainActivity.class);
                        startActivity(intent);
                    });
                    yes.setOnClickListener(v -> finish());
                    no.setOnClickListener(v -> progressDialog3.dismiss());
                }

            } else {
                // List source: the static backKey flag picks which list screen is started fresh,
                // and this activity finishes.
                if (WELBERIA_AllVideoActivity.backKey) {
                    Intent intent = new Intent(WELBERIA_ExoPlayerActivity.this, WELBERIA_AllVideoActivity.class);
                    startActivity(intent);
                    finish();
                    Log.d("stateee1233", "onBackPressed: thisstate");
                } else {

                    Intent intent = new Intent(WELBERIA_ExoPlayerActivity.this, Secretvideo_activity.class);
                    startActivity(intent);
                    finish();
                    Log.d("stateee1233", "onBackPressed: thisstate");

                }
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        // Landscape hides every control and stretches the player view to fill its parent. The cast
        // needs the view's parent to be a LinearLayout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nextVideoButton.setVisibility(View.GONE);
            previousVideoButton.setVisibility(View.GONE);
            fullscreen.setVisibility(View.GONE);
            backseekbar.setVisibility(View.GONE);
            nextseekbar.setVisibility(View.GONE);
            pauseVideo.setVisibility(View.GONE);
            playVideo.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(params);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait brings the controls back and gives the player view full width and a height
            // of 250 dp. For the file source, next and previous stay hidden.
            if (sourceType == "file") {

                nextVideoButton.setVisibility(View.GONE);
                previousVideoButton.setVisibility(View.GONE);
                fullscreen.setVisibility(View.VISIBLE);
                backseekbar.setVisibility(View.VISIBLE);
                nextseekbar.setVisibility(View.VISIBLE);
                pauseVideo.setVisibility(View.GONE);
                playVideo.setVisibility(View.VISIBLE);

                // Full width, 250dp high in portrait
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Converts 250 dp to pixels, rounded to the nearest pixel: density 2.0 gives 500,
                // and 2.625 gives 656.25 + 0.5, which truncates to 656.
                int height = (int) ((250 * displayMetrics.density) + 0.5f);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = height;
                playerView.setLayoutParams(params);

            } else {
                nextVideoButton.setVisibility(View.VISIBLE);
                previousVideoButton.setVisibility(View.VISIBLE);
                fullscreen.setVisibility(View.VISIBLE);
                backseekbar.setVisibility(View.VISIBLE);
                nextseekbar.setVisibility(View.VISIBLE);
                pauseVideo.setVisibility(View.GONE);
                playVideo.setVisibility(View.VISIBLE);

                // Full width, 250dp high in portrait
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int height = (int) ((250 * displayMetrics.density) + 0.5f);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = height;
                playerView.setLayoutParams(params);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Releasing before super frees the player's resources and makes any later null checks skip
        // it.
        releasePlayer();
        super.onDestroy();

    }

    @Override
    public void onItemClick(int position) {
        Log.d("kjgfkg", "onItemClick: mncxnkdjf");

        // Uses the tapped adapter position directly as the index into the extras list, so the
        // adapter and that list must share the same order.
        this.position1 = position;


        arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
        videoUri = arrayList.get(this.position1).getUri();
        title = arrayList.get(this.position1).getName();
        setUp();
        recyclerViewMediaAdapter = new MyRecyclerViewNextVideoAdapter(WELBERIA_ExoPlayerActivity.this, arrayList);
        recyclerViewMediaAdapter.setClickListener(this);
        recyclerView.setAdapter(recyclerViewMediaAdapter);
        recyclerView.scrollToPosition(position + 1);


    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (mAdjustViewBounds == adjustViewBounds) {
            return;
        }
        mAdjustViewBounds = adjustViewBounds;

    }
    /**
     * Pauses rather than releasing, so the player and its position survive for onRestart.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
        // Stops the refresh task that onCreate started.
        if (updateRunnable != null) {
            handler.removeCallbacks(updateRunnable);
        }
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes on return from a stopped state. onPause paused it and removed the refresh.
        resumePlayer();
        handler.post(updateRunnable);    }
}
