/*
 * The parameterized runner runs every test once per gallery class, and the id builds that
 * gallery's resource names and asset folder. The tests drive a real gallery screen under
 * Robolectric: the grid and its thumbnails, a tap into the full-size screen, the 'set as' item
 * with storage granted, and the share item. The static helpers open the screen, pick context menu
 * items, read inserts and assets, and wait for background loads. WallpaperTest reuses several of
 * them.
 */
package com.syvavo.bestmobilelegendswallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Each of the five galleries is its own code, so every test here runs on all five.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest
{
    /**
     * The name pattern puts the id in each test's name. Each row's id must match its class,
     * because folder() and the resource names are built from it.
     */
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
        AppCompatActivity gallery = openGallery(galleryClass);
        String[] thumbs = array(gallery, "Gallery" + id + "_photo_index_files");
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Must come before the asserts: thumbnails arrive from the loader thread, so reading the
        // grid earlier would find empty views.
        idleUntilLoaded(grid, thumbs.length);

        assertEquals(string(gallery, "Gallery" + id + "_activity_title"), gallery.getSupportActionBar().getTitle());
        assertEquals(thumbs.length, grid.getAdapter().getItemCount());
        // Equal child and item counts mean every cell was bound, which lets the loop below take
        // child i as item i.
        assertEquals(thumbs.length, grid.getChildCount());
        for (int i = 0; i < thumbs.length; i++)
        {
            String assetPath = folder() + thumbs[i];
            BitmapDrawable shown = (BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
            // Called with a null target on the premise that the path is already cached, in which
            // case load returns before touching the target. assertSame then shows that the view
            // holds the cached drawable itself, not a second decode.
            assertSame(shown, ImageCache.getInstance(gallery).load(assetPath, null));
            // sameAs compares size, config and every pixel, so the thumbnail must be the whole
            // asset decoded without scaling.
            assertTrue(shown.getBitmap().sameAs(decodeAsset(gallery, assetPath)));
        }
    }

    @Test
    public void aTapOpensThatImageFullSize() throws Exception
    {
        AppCompatActivity gallery = openGallery(galleryClass);
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        String[] photos = array(gallery, "Gallery" + id + "_photo_files");
        // Position 0 would also pass if index_position were never sent, because 0 is the default;
        // position 2 is the one that proves the index travels.
        for (int position : new int[]{0, 2})
        {
            grid.getChildAt(position).performClick();
            Intent opened = shadowOf(gallery).getNextStartedActivity();
            // The content screen is found by name: the gallery's class name plus '_Content'.
            assertEquals(galleryClass.getName() + "_Content", opened.getComponent().getClassName());
            Class<? extends Activity> contentClass = Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() creates, starts and resumes the screen with the started intent, so it reads
            // the same index_position that the gallery sent.
            Activity content = Robolectric.buildActivity(contentClass, opened).setup().get();
            // PhotoContentActivity sets a bare ImageView as its content, so that view is the first
            // child of android.R.id.content.
            ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(decodeAsset(gallery, folder() + photos[position])));
            // Back must finish the content screen, leaving the gallery to return to.
            content.onBackPressed();
            assertTrue(content.isFinishing());
        }
    }

    @Test
    public void setAsWallpaperWithStorageGrantedCopiesTheImageAndStartsTheSetAsChooser() throws Exception
    {
        AppCompatActivity gallery = openGallery(galleryClass);
        // Granted up front, so this path skips the permission request that WallpaperTest covers.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String asset = folder() + array(gallery, "Gallery" + id + "_photo_files")[1];
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Best Mobile Legends Wallpaper");

        // The same item is picked twice. The expected names show that the first copy is saved as
        // wallpaper.jpg and the second, with the first still present, as wallpaper1.jpg.
        for (String copy : new String[]{"wallpaper.jpg", "wallpaper1.jpg"})
        {
            assertTrue(gallery.onContextItemSelected(menuItem(gallery, 1, 1)));
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // The attached data must be a row under MediaStore's external images URI rather than a
            // file URI.
            assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
            // The DATA column of the latest insert names the path on disk, and the byte comparison
            // below proves that file is an exact copy of the asset.
            assertEquals(new File(folder, copy).getAbsolutePath(), lastInsert(gallery).getAsString(MediaStore.Images.Media.DATA));
            assertArrayEquals(readAll(gallery.getAssets().open(asset)), readAll(new FileInputStream(new File(folder, copy))));
        }
    }

    @Test
    public void shareStartsAChooserWithTheAssetUriThatReadsAsTheAsset() throws Exception
    {
        AppCompatActivity gallery = openGallery(galleryClass);
        String asset = folder() + array(gallery, "Gallery" + id + "_photo_files")[2];
        // Group 3 is the share item here, where group 1 is 'set as'. The item id must equal the
        // thumbnail's position, which menuItem checks.
        assertTrue(gallery.onContextItemSelected(menuItem(gallery, 2, 3)));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(gallery.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider's authority followed by the asset path, which openAssetFile maps
        // back by dropping the leading slash.
        assertEquals(Uri.parse("content://com.syvavo.bestmobilelegendswallpaper.provider.FileAssetProvider/" + asset), stream);
        // Reading through the ContentResolver goes to FileAssetProvider, so equal bytes show that
        // the provider serves the asset unchanged.
        assertArrayEquals(readAll(gallery.getAssets().open(asset)), readAll(gallery.getContentResolver().openInputStream(stream)));
    }

    static AppCompatActivity openGallery(Class<? extends AndromoActivity> galleryClass)
    {
        AppCompatActivity gallery = Robolectric.buildActivity(galleryClass).setup().get();
        // Runs what the screen posted to the main looper during setup before any test reads its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** The item of the thumbnail's context menu at this position in this group, built as a long press builds it. */
    static MenuItem menuItem(AppCompatActivity gallery, int position, int groupId)
    {
        // ContextMenuBuilder is the platform's internal menu class; createContextMenu has the
        // view's context-menu listener add its items to it.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++)
        {
            if (menu.getItem(i).getGroupId() == groupId)
            {
                // The item id is required to equal the position. A group with no items falls
                // through to the throw below.
                assertEquals(position, menu.getItem(i).getItemId());
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item in group " + groupId);
    }

    static ContentValues lastInsert(Activity activity)
    {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // The newest insert is last. An empty list throws IndexOutOfBoundsException, which fails
        // the test.
        return inserts.get(inserts.size() - 1).getContentValues();
    }

    static byte[] readAll(InputStream in) throws Exception
    {
        // The try closes the stream passed in, so callers can hand over one opened inline.
        try (InputStream stream = in)
        {
            return stream.readAllBytes();
        }
    }

    String folder()
    {
        // For example, id 127618 gives 'Gallery127618/gallery_742528_633959_127618/', the same
        // folder that Gallery127618_Content passes to its parent.
        return "Gallery" + id + "/gallery_742528_633959_" + id + "/";
    }

    static String[] array(AppCompatActivity activity, String name)
    {
        // getIdentifier looks the resource up by name, so one test body serves all five galleries.
        // An unknown name gives 0, and getStringArray then throws.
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
        // Allows up to 500 rounds of 10 ms, about five seconds. If time runs out the method
        // returns quietly and the test's own asserts fail instead.
        for (int tries = 0; tries < 500; tries++)
        {
            // Each idle delivers the onLoaded posts that the loader thread queued since the last
            // round.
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
