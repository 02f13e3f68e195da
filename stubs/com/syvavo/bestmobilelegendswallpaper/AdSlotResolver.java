// Stand-in for the ad network's slot lookup: there is no ad service here, so every screen gets
// the first slot.
package com.syvavo.bestmobilelegendswallpaper;

import android.content.Context;

public final class AdSlotResolver
{
    private AdSlotResolver()
    {
    }

    public static int resolve(Context context)
    {
        return 0;
    }
}
