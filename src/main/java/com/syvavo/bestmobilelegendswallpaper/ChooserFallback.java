/*
 * Holds two compile-time switches for the wallpaper screens, both false. It also has show(), which
 * opens the system's ACTION_SET_WALLPAPER pickers under the chooser title from resources. While
 * isAvailable() is false, a caller that checks it first never reaches show().
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * What the wallpaper screens do besides the "set as" chooser. This app forces the chooser only
 * where the platform uses it anyway, and offers no fallback prompt: when no app takes the
 * chooser, the screens set the wallpaper straight from the asset.
 */
public final class ChooserFallback
{
    /**
     * Both are constants, so a branch guarded by either is dropped from every build until the
     * value changes here.
     */
    private static final boolean CHOOSER_FORCED = false;
    private static final boolean PROMPT_OFFERED = false;

    private ChooserFallback()
    {
    }

    /**
     * Whether the chooser is used even where WallpaperManager could take the asset directly.
     */
    public static boolean isChooserForced()
    {
        return CHOOSER_FORCED;
    }

    /**
     * Whether a fallback prompt is due when no app takes the chooser.
     */
    public static boolean isAvailable()
    {
        return PROMPT_OFFERED;
    }

    /**
     * The prompt: the system's wallpaper pickers, where the user sets a wallpaper by hand.
     */
    public static void show(Activity activity)
    {
        // createChooser lists every app that handles ACTION_SET_WALLPAPER and titles the list with
        // set_as_chooser_title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
