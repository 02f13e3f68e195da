// Stand-in for the ad network's banner loader: there is no ad service here, so no banner is
// loaded and the ad slot takes no room on the screen.
package com.syvavo.bestmobilelegendswallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader
{
    private AdLoader()
    {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout)
    {
        adLayout.setVisibility(View.GONE);
    }
}
