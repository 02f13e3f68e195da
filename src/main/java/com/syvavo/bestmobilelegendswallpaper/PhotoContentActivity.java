/*
 * Shows one full-size image from assets in a bare ImageView. The subclass fixes the folder and the
 * resource array. The starting intent's index_position picks a file name, which is joined to the
 * folder to form the asset path.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one image of a gallery full size: the entry of its photo_files array at the position
 * that the gallery hands on as "index_position". Back returns to the gallery.
 */
public abstract class PhotoContentActivity extends AppCompatActivity
{
    private final String assetFolder;
    private final int photoFilesArrayId;

    protected PhotoContentActivity(String assetFolder, int photoFilesArrayId)
    {
        this.assetFolder = assetFolder;
        this.photoFilesArrayId = photoFilesArrayId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        setContentView(photo);

        String[] photoFiles = getResources().getStringArray(photoFilesArrayId);
        // A missing extra gives 0, the first entry. The folder already ends in '/', so the entry
        // is appended directly.
        String assetPath = assetFolder + photoFiles[getIntent().getIntExtra("index_position", 0)];
        try (InputStream is = getAssets().open(assetPath))
        {
            photo.setImageBitmap(BitmapFactory.decodeStream(is));
        }
        catch (IOException ex)
        {
            // If the asset cannot be read, the view stays empty and the screen still opens.
            ex.printStackTrace();
        }
    }
}
