package com.welberia.videoplayer.sxvideoplayer;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the same spacing in pixels around each item: displayMode 0 on its left and right, 1 above
 * and below it.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (displayMode == 0) {
            outRect.left = spacing;
            outRect.right = spacing;
        } else if (displayMode == 1) {
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
