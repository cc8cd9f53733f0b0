/*
 * Shows a list of videos in a RecyclerView and lets each row be played, hidden or deleted. A row
 * tap rebuilds the whole list as path and name pairs and hands it to the player activity. The
 * row's icon opens a custom dialog: Hide goes through setFileName, which falls back to
 * hideSdCardVideo, and Delete goes through confirmDelete to deleteFromPhone. The icon tap stores
 * the row's index and path in the pos and deletePath fields, and the later dialog callbacks read
 * those fields. hideDir, parentDir and dirPath are filled in by each view holder's constructor, so
 * they are set before any row can be tapped.
 */
package com.welberia.videoplayer.sxvideoplayer.seipladapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welberia.videoplayer.sxvideoplayer.AppSharedPrefrence;
import com.welberia.videoplayer.sxvideoplayer.R;
import com.welberia.videoplayer.sxvideoplayer.WELBERIA_AllVideoActivity;
import com.welberia.videoplayer.sxvideoplayer.WELBERIA_ExoPlayerActivity;
import com.welberia.videoplayer.sxvideoplayer.SecretDatabaseHelper;
import com.welberia.videoplayer.sxvideoplayer.Secretvideo_activity;
import com.welberia.videoplayer.sxvideoplayer.Settings_activity;
import com.welberia.videoplayer.sxvideoplayer.VideoModle;
import com.welberia.videoplayer.sxvideoplayer.seiplmodel.AllVideoes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the videos in `videos` and lets each row be played, hidden (moved out of its folder and
 * recorded in SecretDatabaseHelper) or deleted from the device.
 */
public class SecretVideoAdapter extends RecyclerView.Adapter<SecretVideoAdapter.MyViewHolder> {

    /**
     * Hosts the Glide requests, dialogs, preference reads and toasts, and is finished after the
     * player is launched.
     */
    public final Activity context;
    /**
     * The "Secret Video" folder on the first mount found by getExternalMounts. It is the fallback
     * hide target and stays null if no mount matched.
     */
    public File dirPath;
    /**
     * Path of the row whose icon was tapped last. The dialog's Hide button reads it when clicked.
     */
    public String deletePath;
    /**
     * Index saved at the icon tap. deleteFromPhone, setFileName and hideSdCardVideo remove the row
     * at this index.
     */
    public int pos;
    public File parentDir;
    /**
     * The list the rows come from. It is kept by reference, so removing a row here also changes
     * the caller's list.
     */
    public final ArrayList<AllVideoes> videos;
    public String name, path;
    /**
     * progressDialog hosts the hide/delete menu and progressDialog2 hosts the delete confirmation.
     * Each is reused, so only one of each is tracked at a time.
     */
    public ProgressDialog progressDialog, progressDialog2;
    public File hideDir;
    /**
     * Rebuilt on every row tap and sent to the player as the playlist.
     */
    public final ArrayList<AllVideoes> allVideoesArrayList = new ArrayList<>();

    public SecretVideoAdapter(Activity activity, ArrayList<AllVideoes> videoes) {
        this.context = activity;
        this.videos = videoes;
    }

    @Override
    public SecretVideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_item, parent, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(final SecretVideoAdapter.MyViewHolder holder, final int position) {
        // The video's own frame is loaded from its path, and the img_no_avatar drawable is shown
        // as a thumbnail request until it arrives.
        Glide.with(context).load(videos.get(position).getUri())

                .thumbnail(Glide.with(context).load(R.drawable.img_no_avatar))
                .into(holder.thumbnailView);
        holder.titleView.setText(videos.get(position).getName());
        // The night-mode flag is read from preferences on every bind and stored in
        // Settings_activity's static fields. The dark colors are applied only when the flag is on.
        Settings_activity.spref = context.getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        if (Settings_activity.on) {
            holder.itemLayout2.setBackgroundColor(context.getResources().getColor(R.color.nightmode));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.itemLayout1.setBackgroundColor(context.getResources().getColor(R.color.nightmode));
        }


        // Builds the playlist from every video, not just this row. For example,
        // "/x/Movies/clip.mp4" becomes path "/x/Movies/clip.mp4" and name "clip.mp4", and the list
        // keeps the same order as videos, so position still indexes it.
        holder.itemView.setOnClickListener(v -> {
            allVideoesArrayList.clear();
            for (int i = 0; i < videos.size(); i++) {
                path = (videos.get(i).getUri());

                File file = new File(path);
                path = file.getAbsolutePath();
                name = file.getName();

                AllVideoes allFolder = new AllVideoes(path, name);
                allVideoesArrayList.add(allFolder);
            }

            // Sets a static flag on WELBERIA_AllVideoActivity before the player starts.
            WELBERIA_AllVideoActivity.backKey = true;
            Intent intent = new Intent(context, WELBERIA_ExoPlayerActivity.class);
            // The player receives the index, the tapped path, its name and the full list, which is
            // passed as a Serializable extra.
            intent.putExtra("video_countre", position);
            intent.putExtra("video_URL", allVideoesArrayList.get(position).getUri());
            intent.putExtra("video_title", allVideoesArrayList.get(position).getName());
            intent.putExtra("arraylist_video", allVideoesArrayList);
            context.startActivity(intent);
            // Finishing this activity leaves the player in its place on the back stack.
            context.finish();
        });
        // The two branches below differ only in layout: delete_dialog1 is used for night mode and
        // delete_dialog otherwise.
        holder.unhideImage.setOnClickListener(view -> {
            Log.d("fjgfhdgjkh", "onBindViewHolder: ghjfkhjhjkg");
            Settings_activity.spref = context.getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
            Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
            if (Settings_activity.on) {


                // Stored in fields because the dialog's click handlers and the methods they call
                // act on this row after onBindViewHolder has returned.
                pos = position;
                deletePath = videos.get(position).getUri();
                try {
                    // A menu that is still showing is closed first, because the field can only
                    // track one dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // ProgressDialog.show with an empty title and message serves only as a host
                    // window, and setContentView then swaps in the custom layout.
                    progressDialog = ProgressDialog.show(context, "", "", true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(true);
                    // A transparent window background lets the layout's own shape show instead of
                    // the dialog frame.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.delete_dialog1);
                    Button mFinish = progressDialog.findViewById(R.id.DeleteFinish);
                    Button mDeletePhone = progressDialog.findViewById(R.id.deleteFromPhone);
                    Button mHide = progressDialog.findViewById(R.id.Hide);
                    TextView hidet = progressDialog.findViewById(R.id.hidetext);
                    TextView unhidet = progressDialog.findViewById(R.id.unhidetext);
                    // The same layout is used elsewhere for unhiding, so the Finish and unhide
                    // views are hidden and the Hide views are shown.
                    mFinish.setVisibility(View.GONE);
                    unhidet.setVisibility(View.GONE);
                    mHide.setVisibility(View.VISIBLE);
                    hidet.setVisibility(View.VISIBLE);
                    mHide.setOnClickListener((v) -> setFileName(deletePath));
                    // The confirmation dialog opens first, and then this menu is dismissed.
                    mDeletePhone.setOnClickListener((v) -> {
                        confirmDelete();
                        progressDialog.dismiss();
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            else {


                pos = position;
                deletePath = videos.get(position).getUri();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = ProgressDialog.show(context, "", "", true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(true);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.delete_dialog);
                    Button mFinish = progressDialog.findViewById(R.id.DeleteFinish);
                    Button mDeletePhone = progressDialog.findViewById(R.id.deleteFromPhone);
                    Button mHide = progressDialog.findViewById(R.id.Hide);
                    TextView hidet = progressDialog.findViewById(R.id.hidetext);
                    TextView unhidet = progressDialog.findViewById(R.id.unhidetext);
                    mFinish.setVisibility(View.GONE);
                    unhidet.setVisibility(View.GONE);
                    mHide.setVisibility(View.VISIBLE);
                    hidet.setVisibility(View.VISIBLE);
                    mHide.setOnClickListener((v) -> setFileName(deletePath));
                    mDeletePhone.setOnClickListener((v) -> {
                        confirmDelete();
                        progressDialog.dismiss();
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }



    private void deleteFromPhone() {
        // The path is read again from videos at the stored index rather than from the earlier
        // deletePath.
        deletePath = videos.get(pos).getUri();
        Log.d("Dev12222", "deleteFromPhone: "+deletePath);
        // The path is wrapped as a file Uri and resolved back to a path through
        // Secretvideo_activity.getPathFromUri before deleting.
        Uri uri = Uri.fromFile(new File(deletePath));
        String path = Secretvideo_activity.getPathFromUri(context, uri);
        File fdelete = new File(path);
        // Only an existing regular file that the app can write is deleted. Every other case shows
        // the same toast and closes the confirmation.
        if (fdelete.exists() && fdelete.isFile() && fdelete.canWrite()) {
            if (fdelete.delete()) {
                progressDialog2.dismiss();
                // The scan broadcast for the deleted path lets the media index drop it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(fdelete));
                context.sendBroadcast(intent);
                videos.remove(pos);
                notifyDataSetChanged();
                notifyItemRemoved(pos);
            } else {
                Toast.makeText(context, "Can not delete this video ", Toast.LENGTH_SHORT).show();
                progressDialog2.dismiss();
            }
        } else {
            progressDialog2.dismiss();
            Toast.makeText(context, "Can not delete this video", Toast.LENGTH_SHORT).show();

        }
    }

    private void confirmDelete() {
        // Chooses confirm_dialog1 in night mode and confirm_dialog otherwise. The Yes and No
        // wiring is the same in both.
        Settings_activity.spref = context.getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);
        Settings_activity.on = Settings_activity.spref.getBoolean("On", false);
        if (Settings_activity.on) {

            try {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog2 = ProgressDialog.show(context, "", "", true);
                progressDialog2.setCanceledOnTouchOutside(false);
                progressDialog2.setCancelable(true);
                progressDialog2.setContentView(R.layout.confirm_dialog1);
                progressDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button deleteyes = progressDialog2.findViewById(R.id.Yes);
                Button deleteno = progressDialog2.findViewById(R.id.No);
                // Each branch of deleteFromPhone dismisses progressDialog2, so Yes closes the
                // confirmation whether or not the delete succeeds.
                deleteyes.setOnClickListener((v) -> deleteFromPhone());
                deleteno.setOnClickListener((v) -> progressDialog2.dismiss());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {

            try {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog2 = ProgressDialog.show(context, "", "", true);
                progressDialog2.setCanceledOnTouchOutside(false);
                progressDialog2.setCancelable(true);
                progressDialog2.setContentView(R.layout.confirm_dialog);
                progressDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Button deleteyes = progressDialog2.findViewById(R.id.Yes);
                Button deleteno = progressDialog2.findViewById(R.id.No);
                deleteyes.setOnClickListener((v) -> deleteFromPhone());
                deleteno.setOnClickListener((v) -> progressDialog2.dismiss());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Moves the file into hideDir and drops any "(n)" suffix. Example: "/x/Movies/clip(1).mp4"
     * gives mpath "/clip(1).mp4", baseName "clip", ext ".mp4" and target "clip.mp4".
     */
    private void setFileName(String path) {
        try {
            File file = new File(path);
            // mpath keeps its leading slash. File(parentDir, "/clip(1).mp4") still resolves to the
            // child inside parentDir.
            String mpath = path.substring(path.lastIndexOf("/"), path.length());
            String fileName = file.getName();
            // Everything from the first "." and then from the first "(" is dropped. For example,
            // "my.clip(2).mp4" gives split[0] "my", baseName "my", ext ".mp4" and target "my.mp4".
            String[] split = fileName.split("\\.");
            String[] split1 = split[0].split("\\(");
            String baseName = split1[0];
            String ext = fileName.substring(fileName.lastIndexOf("."));
            String parentPath = file.getParent();
            File parentDir = new File(parentPath);
            parentPath = parentDir.toString();
            File sourceFile = new File(parentDir, mpath);
            File hideFile = new File(hideDir, baseName + ext);
            // renameTo cannot move a file to another mount point, so a file on a removable card
            // fails here and falls through to hideSdCardVideo. So does a name already hidden,
            // which renameTo would replace.
            if (!hideFile.exists() && sourceFile.renameTo(hideFile)) {
                List<VideoModle> videoModels = new ArrayList<>();
                SecretDatabaseHelper db = new SecretDatabaseHelper(context);
                // The database keeps the original folder and the name the file is hidden under,
                // the name that unhide and delete look the row up by.
                VideoModle video = new VideoModle(parentPath, baseName + ext);
                videoModels.add(video);
                db.saveVideo(videoModels);
                // Removes the old path's MediaStore row so that galleries stop listing the moved
                // file.
                deleteFileFromMediaStore(context.getContentResolver(), file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(parentDir));
                context.sendBroadcast(intent);
                // The row is removed only after the move has succeeded and the database save has
                // returned.
                videos.remove(pos);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                progressDialog.dismiss();
            } else {
                // When the move into app storage fails, the removable-card folder is tried before
                // the menu is closed.
                hideSdCardVideo(path);
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same name parsing as setFileName, but moves the file into dirPath on the mount
     * chosen in the view holder. Success has the same effects as a successful hide there.
     */
    private void hideSdCardVideo(String path) {
        try {
            File file = new File(path);
            String mpath = path.substring(path.lastIndexOf("/"), path.length());
            String fileName = file.getName();
            String[] split = fileName.split("\\.");
            String[] split1 = split[0].split("\\(");
            String baseName = split1[0];
            String ext = fileName.substring(fileName.lastIndexOf("."));
            String parentPath = file.getParent();
            File parentDir = new File(parentPath);
            parentPath = parentDir.toString();
            File sourceFile = new File(parentDir, mpath);
            File extSdCardHideFile = new File(dirPath, baseName + ext); //in extsdcard
            if (!extSdCardHideFile.exists() && sourceFile.renameTo(extSdCardHideFile)) {
                List<VideoModle> videoModels = new ArrayList<>();
                SecretDatabaseHelper db = new SecretDatabaseHelper(context);
                VideoModle video = new VideoModle(parentPath, baseName + ext);
                videoModels.add(video);
                db.saveVideo(videoModels);
                deleteFileFromMediaStore(context.getContentResolver(), file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(parentDir));
                context.sendBroadcast(intent);

                videos.remove(pos);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                progressDialog.dismiss();

            } else {
                // When the target name already exists or the move fails, the menu is closed and a
                // toast is shown, and the row stays in the list.
                progressDialog.dismiss();
                Toast.makeText(context, "Unable to hide this video", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }


    /**
     * Deletes rows in the external Files table whose DATA column equals the file's canonical path.
     * If no row matched and the absolute path is spelled differently, for example through a
     * symbolic link, it tries again with the absolute path.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // If the path cannot be resolved, the absolute path is used for the first attempt, and
            // the retry below is then skipped.
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Every new holder also recomputes hideDir and scans the mounts again, setting the
     * adapter's shared fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The view references are looked up once per holder and reused by every bind.
         */
        public final ImageView thumbnailView;
        public final TextView titleView;
        public ImageView unhideImage;
        public RelativeLayout itemLayout2, itemLayout1;

        public MyViewHolder(final View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.allVideoTV);
            titleView=itemView.findViewById(R.id.AllnameTV);
            unhideImage=itemView.findViewById(R.id.unhidevideo);
            itemLayout2 = itemView.findViewById(R.id.layout2);
            itemLayout1 = itemView.findViewById(R.id.layout1);

            // These run for every new holder, so hideDir, parentDir and dirPath are overwritten
            // each time with the same values.
            hideDir = getAlbumStorageDir();
            List<String> storageList = getExternalMounts();
            // Only the first mount is used. For example, "/mnt/media_rw/1A2B-3C4D" keeps its last
            // segment and becomes "/storage/1A2B-3C4D".
            if (storageList.size() > 0) {
                String path = storageList.get(0);
                String[] split = path.split("/");
                int index = 0;
                if (split != null && split.length > 0) {
                    index = split.length - 1;
                }
                String mountPath = "/storage/" + split[index];
                parentDir = new File(mountPath);
                folder();
            }

        }
    }

    private void folder() {
        try {
            // The path is saved through AppSharedPrefrence before the folder is created. mkdir
            // makes only the last level and returns false if the folder exists or its parent is
            // missing, and either result is only logged.
            dirPath = new File(parentDir + "/Secret Video");
            new AppSharedPrefrence(context).setSdPath(dirPath.getPath());
            if (dirPath.mkdir())
            {
                Log.i("SDLook13", "true");
            } else {
                Log.i("SDLook4", "false");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private File getAlbumStorageDir() {
        // App-specific movies directory that holds hidden videos.
        File file = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_MOVIES), "Video");
        // mkdirs also returns false when the folder already exists, so the error log does not mean
        // it is missing. The folder is returned either way.
        if (!file.mkdirs()) {
            Log.e("LOG_TAG", "Directory not created..");
        }
        Log.e("LOG_TAG", "Movie Directory created..");
        return file;
    }
    public static List<String> getExternalMounts() {
        final List<String> out = new ArrayList<>();
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Runs the shell "mount" command with stderr merged into stdout, and waits for it to
            // exit before reading the output.
            final Process process = new ProcessBuilder().command("mount")
                    .redirectErrorStream(true).start();
            process.waitFor();
            final InputStream is = process.getInputStream();
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                // Output is decoded with the platform default charset. Any exception leaves
                // whatever text was collected so far, possibly none, which results in an empty
                // list.
                stringBuilder.append(new String(buffer, 0, read));
            }
            is.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        line = stringBuilder.toString();
        String[] lines = line.split("\n");
        for (String line1 : lines) {
            // Lines mentioning "asec" are skipped. The rest must contain "vold", one of the listed
            // filesystem types and "rw", matched without regard to case.
            if (!line1.toLowerCase(Locale.US).contains("asec")) {
                if (line1.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    // Every space-separated token that starts with "/" is kept unless it contains
                    // "vold". For example, "/dev/block/vold/public:179,1 /mnt/media_rw/1A2B-3C4D
                    // vfat rw" adds only "/mnt/media_rw/1A2B-3C4D".
                    String[] parts = line1.split(" ");
                    for (final String part : parts) {
                        if (part.startsWith("/"))
                            if (!part.toLowerCase(Locale.US).contains("vold")) {
                                out.add(part);
                            }
                    }
                }
            }
        }
        return out;
    }

}
