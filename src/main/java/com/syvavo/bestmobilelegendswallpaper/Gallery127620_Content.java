/*
 * Points PhotoContentActivity at this gallery's asset folder and photo_files array; all the
 * behaviour lives in the parent.
 */
package com.syvavo.bestmobilelegendswallpaper;

/**
 * One image of Gallery127620, full size.
 */
public class Gallery127620_Content extends PhotoContentActivity
{
    public Gallery127620_Content()
    {
        super("Gallery127620/gallery_742528_633959_127620/", R.array.Gallery127620_photo_files);
    }
}
