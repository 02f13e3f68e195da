/*
 * Starts the given intent from the given activity, adding and checking nothing on the way.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that the galleries open.
 */
public final class IntentLauncher
{
    private IntentLauncher()
    {
    }

    public static void launch(Activity activity, Intent intent)
    {
        activity.startActivity(intent);
    }
}
