/*
 * Binds PhotoContentActivity to this gallery's asset folder and its photo_files array; the parent
 * class does all the work.
 */
package com.syvavo.bestmobilelegendswallpaper;

/**
 * One image of Gallery127618, full size.
 */
public class Gallery127618_Content extends PhotoContentActivity
{
    public Gallery127618_Content()
    {
        super("Gallery127618/gallery_742528_633959_127618/", R.array.Gallery127618_photo_files);
    }
}
