/*
 * Binds PhotoContentActivity to this gallery's asset folder and its photo_files array; the parent
 * class does all the work.
 */
package com.syvavo.bestmobilelegendswallpaper;

/**
 * One image of Gallery127622, full size.
 */
public class Gallery127622_Content extends PhotoContentActivity
{
    public Gallery127622_Content()
    {
        super("Gallery127622/gallery_742528_633959_127622/", R.array.Gallery127622_photo_files);
    }
}
