/*
 * Converts a spacing in dp to pixels once, then gives every grid cell the same half-spacing on all
 * four sides. For example, 8 dp at density 2.0 gives 8 px per side, so neighbouring cells stand 16
 * px apart and the outer edges get 8 px.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid cells: each cell gets half the spacing on every side, so neighbours stand the
 * whole spacing apart.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int halfSpace;

    public SpacingDecoration(Context context, float spacingDp)
    {
        halfSpace = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
