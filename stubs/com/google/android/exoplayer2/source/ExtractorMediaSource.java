/*
 * Stand-in for ExoPlayer 2 (a renderer, not rebuilt here): nothing is decoded or drawn. The player
 * reads the source's duration with the platform's MediaMetadataRetriever and keeps its position
 * on the SystemClock while it plays.
 */
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource {
    public final Context context;
    public final Uri uri;

    private ExtractorMediaSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory.context, uri);
        }
    }
}
