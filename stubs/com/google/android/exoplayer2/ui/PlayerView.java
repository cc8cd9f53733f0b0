/*
 * Stand-in for ExoPlayer 2 (a renderer, not rebuilt here): nothing is decoded or drawn. The player
 * reads the source's duration with the platform's MediaMetadataRetriever and keeps its position
 * on the SystemClock while it plays.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends View {

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
    }
}
