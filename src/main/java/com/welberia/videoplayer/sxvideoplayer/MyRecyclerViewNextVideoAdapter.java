/*
 * RecyclerView adapter over a list of VideoModle. Each row shows the video name and a thumbnail
 * that Glide loads from its URI, and it takes night-mode colours when the "On" preference is set.
 * onCreateViewHolder inflates rows, and onBindViewHolder fills them by position. ViewHolder passes
 * row taps, as the adapter position, to the ItemClickListener given to setClickListener. Taps are
 * ignored until a listener is set.
 */
package com.welberia.videoplayer.sxvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MyRecyclerViewNextVideoAdapter extends RecyclerView.Adapter<MyRecyclerViewNextVideoAdapter.ViewHolder> {
    public final ArrayList<VideoModle> moviesList;
    public final Activity activity;


    /**
     * The list is kept by reference, so changes the caller makes show up once the adapter is
     * notified.
     */
    public MyRecyclerViewNextVideoAdapter(Activity activity, ArrayList<VideoModle> moviesList) {
        this.moviesList = moviesList;
        this.activity = activity;
        Log.d("fklfkg", "onInitializationSuccess: "+moviesList.size());
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public MyRecyclerViewNextVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.welberia_video_song, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull MyRecyclerViewNextVideoAdapter.ViewHolder holder, int position) {
        VideoModle videoModle = moviesList.get(position);
        holder.songName.setText(videoModle.getName());

        // The preference is read again on every bind, which also rewrites Settings_activity's
        // shared static fields. Colours are set only when the flag is on.
        Settings_activity.spref = activity.getSharedPreferences(Settings_activity.PREF_NAME, Context.MODE_PRIVATE);

        Settings_activity.on = Settings_activity.spref.getBoolean("On",false);
        if (Settings_activity.on){
            holder.topLayout.setBackgroundColor(activity.getResources().getColor(R.color.nightmode));
            holder.songName.setTextColor(activity.getResources().getColor(R.color.white));
        }

        // The options are empty, and the thumbnail request loads the same URI as the main request.
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(activity)
                .load(videoModle.getUri())
                .apply(requestOptions)
                .thumbnail(Glide.with(activity).load(moviesList.get(position).getUri()))
                .into(holder.albumArtView);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return moviesList != null ? moviesList.size() : 0;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView songName;
        public final ImageView albumArtView;
        public RelativeLayout topLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.song_name);
            albumArtView = itemView.findViewById(R.id.album_art_image_view);
            topLayout = itemView.findViewById(R.id.top);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item went away before
            // the tap was handled, and that value is passed on as is.
            if (mClickListener != null) mClickListener.onItemClick(getAdapterPosition());
        }
    }


    // allows for clicks on the songs
    public ItemClickListener mClickListener;
    public interface ItemClickListener { void onItemClick(int position); }
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
