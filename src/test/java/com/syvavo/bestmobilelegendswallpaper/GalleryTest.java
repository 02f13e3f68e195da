package com.syvavo.bestmobilelegendswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/**
 * Each of the five galleries is its own code, so every test here runs on all five.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest
{
    @Parameters(name = "{0}")
    public static List<Object[]> galleries()
    {
        return Arrays.asList(new Object[][]{
                {"127618", Gallery127618.class}, {"127620", Gallery127620.class}, {"127621", Gallery127621.class},
                {"127622", Gallery127622.class}, {"127626", Gallery127626.class}});
    }

    private final String id;
    private final Class<? extends AndromoActivity> galleryClass;

    public GalleryTest(String id, Class<? extends AndromoActivity> galleryClass)
    {
        this.id = id;
        this.galleryClass = galleryClass;
    }

    @Test
    public void opensWithItsTitleAndOneThumbnailPerIndexFile() throws Exception
    {
        AppCompatActivity gallery = Robolectric.buildActivity(galleryClass).setup().get();
        String[] thumbs = array(gallery, "Gallery" + id + "_photo_index_files");
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        idleUntilLoaded(grid, thumbs.length);

        assertEquals(string(gallery, "Gallery" + id + "_activity_title"), gallery.getSupportActionBar().getTitle());
        assertEquals(thumbs.length, grid.getAdapter().getItemCount());
        assertEquals(thumbs.length, grid.getChildCount());
        for (int i = 0; i < thumbs.length; i++)
        {
            String assetPath = folder() + thumbs[i];
            BitmapDrawable shown = (BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
            assertSame(shown, ImageCache.getInstance(gallery).load(assetPath, null));
            assertTrue(shown.getBitmap().sameAs(decodeAsset(gallery, assetPath)));
        }
    }

    @Test
    public void aTapOpensThatImageFullSize() throws Exception
    {
        AppCompatActivity gallery = Robolectric.buildActivity(galleryClass).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        String[] photos = array(gallery, "Gallery" + id + "_photo_files");
        for (int position : new int[]{0, 2})
        {
            grid.getChildAt(position).performClick();
            Intent opened = shadowOf(gallery).getNextStartedActivity();
            assertEquals(galleryClass.getName() + "_Content", opened.getComponent().getClassName());
            Class<? extends Activity> contentClass = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
            Activity content = Robolectric.buildActivity(contentClass, opened).setup().get();
            ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(decodeAsset(gallery, folder() + photos[position])));
            content.onBackPressed();
            assertTrue(content.isFinishing());
        }
    }

    String folder()
    {
        return "Gallery" + id + "/gallery_742528_633959_" + id + "/";
    }

    static String[] array(AppCompatActivity activity, String name)
    {
        return activity.getResources().getStringArray(activity.getResources().getIdentifier(name, "array", activity.getPackageName()));
    }

    static String string(AppCompatActivity activity, String name)
    {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    static Bitmap decodeAsset(Activity activity, String assetPath) throws Exception
    {
        try (InputStream in = activity.getAssets().open(assetPath))
        {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Thumbnails load off the main thread: runs the main looper until every one has arrived. */
    static void idleUntilLoaded(RecyclerView grid, int count) throws InterruptedException
    {
        for (int tries = 0; tries < 500; tries++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            int loaded = 0;
            for (int i = 0; i < grid.getChildCount(); i++)
            {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null)
                {
                    loaded++;
                }
            }
            if (loaded == count)
            {
                return;
            }
            Thread.sleep(10);
        }
    }
}
