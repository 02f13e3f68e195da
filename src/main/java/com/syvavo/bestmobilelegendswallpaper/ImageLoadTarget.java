/*
 * Pairs an ImageView with the asset path it asked for. onLoaded sets the drawable only while the
 * tag still equals that path, then clears the tag, so a recycled view now waiting for another
 * asset is left alone.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * The view that waits for one asset. Views are recycled, so the drawable is put in only while
 * the view's tag still names that asset.
 */
public final class ImageLoadTarget
{
    private final ImageView view;
    private final String assetPath;

    public ImageLoadTarget(ImageView view, String assetPath)
    {
        this.view = view;
        this.assetPath = assetPath;
    }

    void onLoaded(BitmapDrawable drawable)
    {
        if (assetPath.equals(view.getTag()))
        {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
