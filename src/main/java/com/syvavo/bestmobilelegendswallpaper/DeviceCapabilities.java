/*
 * Answers one question about the running platform: whether its API level is below ECLAIR, where
 * WallpaperManager is missing and the wallpaper actions cannot run.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.os.Build;

/**
 * What this device can do for the screens.
 */
public final class DeviceCapabilities
{
    private DeviceCapabilities()
    {
    }

    /**
     * Every wallpaper path goes through WallpaperManager, which Android has from 2.0 (API 5) on.
     */
    public static boolean isWallpaperUnsupported()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
