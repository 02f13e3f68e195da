/*
 * Exposes assets through content URIs. openAssetFile strips the leading slash from the URI path
 * and opens that asset as a file descriptor. getType guesses the MIME type from the file name. The
 * query and change calls do nothing and return null or 0.
 */
package com.syvavo.bestmobilelegendswallpaper.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Serves the app's assets, read-only, to the apps that receive a share: the URI's path is the
 * asset path, as in content://com.syvavo.bestmobilelegendswallpaper.provider.FileAssetProvider/Gallery127618/...
 */
public class FileAssetProvider extends ContentProvider
{
    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // getPath() begins with '/', which asset paths do not; for example, '/Gallery127618/a.jpg'
        // becomes 'Gallery127618/a.jpg'. The mode argument is never read.
        String assetPath = uri.getPath().substring(1);
        try
        {
            return getContext().getAssets().openFd(assetPath);
        }
        catch (IOException ex)
        {
            // No such asset, or one stored compressed, which has no file descriptor
            throw new FileNotFoundException(assetPath);
        }
    }

    @Override
    public String getType(Uri uri)
    {
        // Only the extension decides: a path ending in '.jpg' gives image/jpeg, and an unknown
        // extension gives null.
        return URLConnection.guessContentTypeFromName(uri.getPath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
