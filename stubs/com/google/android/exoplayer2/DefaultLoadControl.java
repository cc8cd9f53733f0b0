/*
 * Stand-in for ExoPlayer 2 (a renderer, not rebuilt here): nothing is decoded or drawn. The player
 * reads the source's duration with the platform's MediaMetadataRetriever and keeps its position
 * on the SystemClock while it plays.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
