package com.welberia.videoplayer.sxvideoplayer.seiplmodel;

import com.welberia.videoplayer.sxvideoplayer.VideoModle;

/**
 * A media-store video: its path and file name. It travels to the player as a VideoModle.
 */
public class AllVideoes extends VideoModle {

    public AllVideoes(String uri, String name) {
        super(uri, name);
    }
}
