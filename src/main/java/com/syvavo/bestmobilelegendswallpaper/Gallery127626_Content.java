/*
 * Points PhotoContentActivity at this gallery's asset folder and photo_files array; all the
 * behaviour lives in the parent.
 */
package com.syvavo.bestmobilelegendswallpaper;

/**
 * One image of Gallery127626, full size.
 */
public class Gallery127626_Content extends PhotoContentActivity
{
    public Gallery127626_Content()
    {
        super("Gallery127626/gallery_742528_633959_127626/", R.array.Gallery127626_photo_files);
    }
}
