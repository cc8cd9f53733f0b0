/*
 * A RecyclerView adapter shows hidden videos as thumbnail and title rows, and lets each row be
 * played, moved back to its folder, or deleted. A thumbnail tap rescans the hidden folder and then
 * the SD folder from preferences into videoList, starts the player with that list and closes the
 * current activity. An unhide tap records selectedPosition, rescans the same folders into
 * deleteArrayList and opens a dialog whose buttons lead to unhideVideo, or to confirmDelete and
 * then deleteFromPhone. Both of those remove the selectedPosition entry from paths and names. Each
 * view holder's constructor sets the shared DB, preferences and hideDir the listeners use. A
 * night-mode flag read from preferences picks colours and dialog layouts.
 */
package com.welberia.videoplayer.sxvideoplayer.seipladapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welberia.videoplayer.sxvideoplayer.AppSharedPrefrence;
import com.welberia.videoplayer.sxvideoplayer.R;
import com.welberia.videoplayer.sxvideoplayer.WELBERIA_AllVideoActivity;
import com.welberia.videoplayer.sxvideoplayer.WELBERIA_ExoPlayerActivity;
import com.welberia.videoplayer.sxvideoplayer.SecretDatabaseHelper;
import com.welberia.videoplayer.sxvideoplayer.Settings_activity;
import com.welberia.videoplayer.sxvideoplayer.VideoModle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.MyViewHolder> {
    public final Activity context;
    public final ArrayList<String> paths;
    public final ArrayList<String> names;
    /**
     * Each file scanned in the thumbnail listener appends a path followed by a title here.
     */
    public final ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * Absolute file paths, rebuilt on each unhide tap. unhideVideo and deleteFromPhone index it by
     * row position, so it only matches the rows while its scan order matches paths.
     */
    public final ArrayList<String> deleteArrayList = new ArrayList<>();
    /**
     * Cleared and refilled on each thumbnail tap, then sent whole to the player as an intent
     * extra.
     */
    public final ArrayList<VideoModle> videoList = new ArrayList<>();

    /**
     * progressDialog holds the unhide/delete action dialog and progressDialog2 the yes/no
     * confirmation. Each is dismissed before it is replaced, so each tap leaves one of each open
     * at most.
     */
    public ProgressDialog progressDialog,progressDialog2;
    public AppSharedPrefrence appSharedPrefrence;
    public SecretDatabaseHelper DB;
    /**
     * listFile, pth and Getname are scratch values that the listeners overwrite during each folder
     * scan.
     */
    public File[] listFile;
    public String pth;
    public String Getname;

    /**
     * Set in every view holder's constructor to the Video folder under the app's external Movies
     * directory.
     */
    public File hideDir;
    /**
     * Row of the most recent unhide tap. The removals in unhideVideo and deleteFromPhone use it,
     * not the position the dialog lambdas captured.
     */
    public int selectedPosition;



    /**
     * paths holds thumbnail sources and names the titles, both indexed by adapter position.
     * They are kept by reference, so removals here change the caller's lists too.
     */
    public AllVideoAdapter(Activity context, ArrayList<String> paths, ArrayList<String> names) {
        super();
        this.context = context;
        this.paths = paths;
        this.names = names;
    }

    @NonNull
    @Override
    public AllVideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.secret_item_list, parent, false);
        return new AllVideoAdapter.MyViewHolder(listItem);
    }



    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public void onBindViewHolder(@NonNull AllVideoAdapter.MyViewHolder holder, int position) {

        // The img_no_avatar request is Glide's thumbnail request, shown until the image from paths
        // at this position finishes loading.
        Glide.with(context).load(paths.get(position)).thumbnail(Glide.with(context).load(R.drawable.img_no_avatar)).into(holder.videoThumb);
        holder.nameText.setText(names.get(position));

        Log.d("fdksjgklsf3", "onBindViewHolder: "+position);

        // Preferences are reread on every bind and written into Settings_activity's static fields,
        // so any reader of those fields sees the value from the latest bind.
        Settings_activity.spref = context.getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);

        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        // Only night mode sets colours here: white title text and the nightmode background on both
        // layouts.
        if (Settings_activity.on) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            holder.layout2.setBackgroundColor(context.getResources().getColor(R.color.nightmode));
            holder.layout1.setBackgroundColor(context.getResources().getColor(R.color.nightmode));


        }
        // The lambda captures position as it was at bind time, and every index in the listener
        // uses that value.
        holder.videoThumb.setOnClickListener(v -> {
            try {
                // The database list only guards the branch. The title is the name at position in
                // the list the player is given.
                List<VideoModle> hiddenVideos = DB.getVideoList();


                if (hiddenVideos != null) {


                    try {
                        File home = new File(String.valueOf(hideDir));
                        if (home.isDirectory()) {
                            listFile = home.listFiles();
                            // videoList is cleared first, so repeated taps rebuild it rather than
                            // grow it.
                            videoList.clear();
                            // If listFiles returns null (for example an unreadable folder), this
                            // loop throws NullPointerException, which the catch below takes, and
                            // the player never starts.
                            for (File file : listFile) {

                                pth = file.getAbsolutePath();
                                Getname = file.getName();

                                stringArrayList.add(pth);
                                stringArrayList.add(Getname);
                                VideoModle videoModle = new VideoModle(pth, Getname);
                                videoList.add(videoModle);


                            }
                            // SD files are appended after the hidden folder's files, so indices
                            // run on. With 3 hidden files and 2 SD files, position 4 is the second
                            // SD file.
                            File sd1 = new File(appSharedPrefrence.getSdPath());
                            if (sd1.isDirectory()) {
                                File[] sdFiles = sd1.listFiles();
                                for (File file : sdFiles) {


                                    pth = file.getAbsolutePath();
                                    Getname = file.getName();
                                    stringArrayList.add(pth);
                                    stringArrayList.add(hiddenVideos.get(position).getName());
                                    VideoModle videoModle = new VideoModle(pth, Getname);
                                    videoList.add(videoModle);

                                }
                            } else {
                                Log.i("SDhai3", "Not");
                            }

                        }








                        // Clears the static back-key flag on WELBERIA_AllVideoActivity before this
                        // screen is left for the player.
                        WELBERIA_AllVideoActivity.backKey=(false);
                        Intent intent = new Intent(context, WELBERIA_ExoPlayerActivity.class);
                        // The player gets the row index plus the URI and name of the videoList
                        // entry at that index. The whole list also goes along, so the player can
                        // move between entries.
                        intent.putExtra("video_countre", position);
                        intent.putExtra("video_URL", videoList.get(position).getUri());
                        intent.putExtra("video_title", videoList.get(position).getName());
                        intent.putExtra("arraylist_video", videoList);
                        context.startActivity(intent);
                        // finish() runs after startActivity, so the list screen closes and the
                        // player takes its place.
                        context.finish();

                    } catch (NullPointerException e) {
                        e.printStackTrace();                                    }


                }
                else {
                    Log.i("URL", "No...Else........");
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();                            }

        });
        holder.unhideButton.setOnClickListener(v -> {
            // The flag is reread on each tap. It only chooses between the delete_dialog1 and
            // delete_dialog layouts; the rest of both branches is the same.
            Settings_activity.spref = context.getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
            Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
            // Kept for the later removal from paths and names, which runs from dialog buttons
            // outside this listener.
            selectedPosition = position;

            Log.d("fdksjgklsf2", "onBindViewHolder: "+selectedPosition);

            //For Night mode ON
            
            if (Settings_activity.on) {
                try {




                    File home = new File(String.valueOf(hideDir));
                    File sd1 = new File(appSharedPrefrence.getSdPath());

                    deleteArrayList.clear();
                        // Rebuilt on each unhide tap in the same order as the thumbnail scan:
                        // hidden folder first, then the SD folder. position picks the right file
                        // only while paths and names follow that order.
                        if (home.isDirectory()||sd1.isDirectory()) {
                            // When only the SD path is a directory, home.listFiles() returns null
                            // and this loop throws NullPointerException. The catch at the end of
                            // this branch takes it, and no dialog opens.
                            listFile = home.listFiles();
                            for (File file : listFile) {

                                deleteArrayList.add(file.getAbsolutePath());
                            }
                            if (sd1.isDirectory()) {
                                listFile = sd1.listFiles();
                                for (File file : listFile) {


                                    deleteArrayList.add(file.getAbsolutePath());
                                }
                            }


                        }



                    try {

                        // Dismissing any dialog still showing keeps a second tap from stacking
                        // another one on top.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // The dialog opens empty and indeterminate, then setContentView swaps in
                        // the custom layout. The transparent window background leaves only the
                        // layout's own drawing visible.
                        progressDialog = ProgressDialog.show(context, "", "", true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        // The back key closes it, but a touch outside does not.
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.delete_dialog1);
                        Button DoneFinish = progressDialog.findViewById(R.id.DeleteFinish);
                        Button deletePhone = progressDialog.findViewById(R.id.deleteFromPhone);
                        Button Hide = progressDialog.findViewById(R.id.Hide);
                        TextView HideText = progressDialog.findViewById(R.id.hidetext);
                        TextView UNHIdeText = progressDialog.findViewById(R.id.unhidetext);
                        // Showing the delete button and hiding the Hide button with its text
                        // leaves two actions: DeleteFinish for unhide and deleteFromPhone for
                        // delete.
                        deletePhone.setVisibility(View.VISIBLE);
                        Hide.setVisibility(View.GONE);
                        HideText.setVisibility(View.GONE);

                        // unhideVideo closes progressDialog only when the move succeeds; on
                        // failure the dialog stays open behind the toast.
                        DoneFinish.setOnClickListener(v2 -> {

                            //Unhide
                            unhideVideo(deleteArrayList.get(position));
                        });

                        // The action dialog is closed before the confirmation opens, so only one
                        // of the two is shown at a time.
                        deletePhone.setOnClickListener(v12 -> {
                           progressDialog.dismiss();
                            confirmDelete(position);
                        });
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            else {
                // Day-mode branch: the same folder scan and dialog wiring, using the delete_dialog
                // layout.
                try {


                    File home = new File(String.valueOf(hideDir));
                    File sd1 = new File(appSharedPrefrence.getSdPath());

                    deleteArrayList.clear();
                    if (home.isDirectory()||sd1.isDirectory()) {
                        listFile = home.listFiles();
                        for (File file : listFile) {

                            deleteArrayList.add(file.getAbsolutePath());
                        }
                        if (sd1.isDirectory()) {
                            listFile = sd1.listFiles();
                            for (File file : listFile) {


                                deleteArrayList.add(file.getAbsolutePath());
                            }
                        }


                    }



                    try {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        progressDialog = ProgressDialog.show(context, "", "", true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(true);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setContentView(R.layout.delete_dialog);
                        Button DoneFinish = progressDialog.findViewById(R.id.DeleteFinish);
                        Button deletePhone = progressDialog.findViewById(R.id.deleteFromPhone);
                        Button Hide = progressDialog.findViewById(R.id.Hide);
                        TextView HideText = progressDialog.findViewById(R.id.hidetext);
                        TextView UNHIdeText = progressDialog.findViewById(R.id.unhidetext);
                        deletePhone.setVisibility(View.VISIBLE);
                        Hide.setVisibility(View.GONE);
                        HideText.setVisibility(View.GONE);

                        DoneFinish.setOnClickListener(v2 -> {

                            //Unhide
                            unhideVideo(deleteArrayList.get(position));
                        });

                        deletePhone.setOnClickListener(v12 -> {
                            progressDialog.dismiss();
                            confirmDelete(position);
                        });
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }


        });


    }

    /**
     * mkdirs also returns false when the folder already exists, so the error log appears on every
     * call after the first. The created message logs either way, and the File is returned whether
     * or not it exists.
     */
    private File getAlbumStorageDir() {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");
        if (!file.mkdirs()) {
            Log.e("LOG_TAG", "Directory not created..");
        }
        Log.e("LOG_TAG", "Movie Directory created..");
        return file;
    }

    @Override
    public int getItemCount() {
        // paths decides the row count, so names must hold at least as many entries.
        return paths.size();
    }


    /**
     * The flag picks the confirm_dialog1 or confirm_dialog layout. In both, Yes deletes and then
     * dismisses, while No only dismisses.
     */
    private void confirmDelete(int position) {
        Settings_activity.spref = context.getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        if (Settings_activity.on) {
            try {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }

                 progressDialog2  = ProgressDialog.show(context, "", "", true);
                progressDialog2.setCanceledOnTouchOutside(false);
                progressDialog2.setCancelable(true);
                progressDialog2.setContentView(R.layout.confirm_dialog1);
                progressDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button yes = progressDialog2.findViewById(R.id.Yes);
                Button no = progressDialog2.findViewById(R.id.No);

                yes.setOnClickListener(v -> {
                    deleteFromPhone(position);
                    progressDialog2.dismiss();
                });
                no.setOnClickListener(v -> progressDialog2.dismiss());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            try {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }

                progressDialog2  = ProgressDialog.show(context, "", "", true);
                progressDialog2.setCanceledOnTouchOutside(false);
                progressDialog2.setCancelable(true);
                progressDialog2.setContentView(R.layout.confirm_dialog);
                progressDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button yes = progressDialog2.findViewById(R.id.Yes);
                Button no = progressDialog2.findViewById(R.id.No);

                yes.setOnClickListener(v -> {
                        deleteFromPhone(position);
                    progressDialog2.dismiss();
                });

                no.setOnClickListener(v -> progressDialog2.dismiss());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    private void deleteFromPhone(int position) {
        Log.d("fdksjgklsf", "onBindViewHolder: "+deleteArrayList.size());
        Log.d("fdksjgklsf1", "onBindViewHolder: "+position);
        // Reads the path from the deleteArrayList of the most recent unhide tap, at the row
        // position that the dialog lambdas carried here.
        String video4 = deleteArrayList.get(position);
        File file2 = new File(video4);
        // Nothing is deleted unless the path exists, is a plain file, is writable and the delete
        // succeeds. If any check fails the method returns silently, with the list and database
        // unchanged.
        if (file2.exists()) {

            if (file2.isFile()) {
                if (file2.canWrite()) {

                    if (file2.delete()) {
                        // Removes the folder part to get the database key. For example,
                        // "/x/Video/clip.mp4" gives "/clip.mp4", and substring(1) then gives
                        // "clip.mp4".
                        String video2 = video4.substring(video4.lastIndexOf("/"), video4.length());
                        String video3 = video2.substring(1);
                        DB.deleteVideo(video3);
                        // The media-scanner broadcast for the deleted path lets other media apps
                        // drop their entry for it.
                        Intent intentMediaScanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intentMediaScanner.setData(Uri.fromFile(file2));
                        context.sendBroadcast(intentMediaScanner);
                        // Both parallel lists lose the same index, so paths and names stay
                        // aligned with getItemCount.
                        paths.remove(selectedPosition);
                        names.remove(selectedPosition);
                        notifyDataSetChanged();
                        notifyItemRemoved(selectedPosition);
                    }
                }
            }
        }

    }
    /**
     * Moves a hidden video back to the folder recorded for it in the database, then drops its row
     * and its entry at selectedPosition.
     */
    private void unhideVideo(String hiddenVideoPath ) {
        // Trace for a file named "clip(2).mp4": vidfolder is "/clip(2).mp4" and vidfolder_delete
        // is "clip(2).mp4". Splitting on "." and then on "(" leaves str as "clip", and str_replace
        // is ".mp4". The database lookup key is therefore "clip.mp4".
        File hiddenFile = new File(hiddenVideoPath);
        String vidfolder = hiddenVideoPath.substring(hiddenVideoPath.lastIndexOf("/"), hiddenVideoPath.length());
        String vidfolder_delete = vidfolder.substring(1);
        String videoPath = hiddenFile.getName();
        String vidArray[] = videoPath.split("\\.");
        String vidArray1[]=vidArray[0].split("\\(");
        String str = vidArray1[0];
        String str_replace = videoPath.substring(videoPath.lastIndexOf("."));
        String hiddenDirPath = hiddenFile.getParent();
        File hiddenDir = new File(hiddenDirPath);
        String originalFolder = DB.getVideoName(str + str_replace);
        // Joining hiddenDir with "/clip(2).mp4" gives the same file as hiddenVideoPath. The target
        // is the recorded folder plus the name with its "(n)" suffix stripped.
        File sourceFile = new File(hiddenDir, vidfolder);
        File targetFile = new File(originalFolder + "/", str + str_replace);

        // renameTo returns false when the move fails, for instance across storage volumes. In that
        // case only the toast appears, and the lists, the database and the open dialog stay as
        // they were.
        if (sourceFile.renameTo(targetFile)) {
            // The database row is deleted under the hidden file's full name, including any "(n)"
            // suffix, not the lookup key.
            DB.deleteVideo(vidfolder_delete);
            Intent intentMediaScanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intentMediaScanner.setData(Uri.fromFile(targetFile));
            context.sendBroadcast(intentMediaScanner);
            paths.remove(selectedPosition);
            names.remove(selectedPosition);
            notifyItemRemoved(selectedPosition);
            notifyDataSetChanged();
            progressDialog.dismiss();
        } else {
            Toast.makeText(context, "Please re-open app to unhide", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Each holder's constructor also reassigns the adapter's appSharedPrefrence, DB and hideDir.
     * That way they are set before onBindViewHolder attaches any listener that uses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView videoThumb;
        public final TextView nameText;
        public RelativeLayout layout1, layout2;
        public ImageView unhideButton;

        public MyViewHolder(View view) {
            super(view);
            // These are adapter fields, so every new holder replaces the instances the previous
            // holder created.
            appSharedPrefrence = new AppSharedPrefrence(context);
            DB = new SecretDatabaseHelper(context);
            hideDir = getAlbumStorageDir();
            videoThumb = view.findViewById(R.id.videoTV);
            nameText = view.findViewById(R.id.nameTV);
            unhideButton = view.findViewById(R.id.unhide);
            layout2 = view.findViewById(R.id.layout2);
            layout1 = view.findViewById(R.id.layout1);


        }
    }
}
