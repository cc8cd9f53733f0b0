/*
 * Stand-in for ExoPlayer 2 (a renderer, not rebuilt here): nothing is decoded or drawn. The player
 * reads the source's duration with the platform's MediaMetadataRetriever and keeps its position
 * on the SystemClock while it plays.
 */
package com.google.android.exoplayer2;

import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    private boolean prepared, playWhenReady;
    private long duration, position, since;

    public void prepare(ExtractorMediaSource mediaSource) {
        duration = 0;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(mediaSource.context, mediaSource.uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = Long.parseLong(value);
            }
        } catch (Exception e) {
            // An unreadable source keeps a duration of 0.
        }
        prepared = true;
        position = 0;
        since = SystemClock.elapsedRealtime();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        position = getCurrentPosition();
        since = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
    }

    public int getPlaybackState() {
        if (!prepared) {
            return STATE_IDLE;
        }
        // No buffering state, unlike ExoPlayer: once prepared this reports ready at once, or ended
        // whenever position reaches duration, even a duration of 0.
        return getCurrentPosition() >= duration ? STATE_ENDED : STATE_READY;
    }

    public long getCurrentPosition() {
        if (!prepared || !playWhenReady) {
            return position;
        }
        return Math.min(duration, position + SystemClock.elapsedRealtime() - since);
    }

    public long getDuration() {
        // Unknown durations give 0, where ExoPlayer gives C.TIME_UNSET.
        return duration;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(duration, positionMs));
        since = SystemClock.elapsedRealtime();
    }

    public void release() {
        setPlayWhenReady(false);
        prepared = false;
    }
}
