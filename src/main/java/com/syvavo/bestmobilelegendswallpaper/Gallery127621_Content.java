/*
 * Hands PhotoContentActivity this gallery's asset folder and photo_files array; the parent class
 * loads and shows the image.
 */
package com.syvavo.bestmobilelegendswallpaper;

/**
 * One image of Gallery127621, full size.
 */
public class Gallery127621_Content extends PhotoContentActivity
{
    public Gallery127621_Content()
    {
        super("Gallery127621/gallery_742528_633959_127621/", R.array.Gallery127621_photo_files);
    }
}
