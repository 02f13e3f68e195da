package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type, which SDK 35
 * lacks; without it WallpaperManager fails to load.
 */
public final class WallpaperDescription
{
}
