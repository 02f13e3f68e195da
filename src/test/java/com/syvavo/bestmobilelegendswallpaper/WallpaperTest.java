/*
 * Covers the 'set as' paths that are not run on every gallery, each on a different gallery: the
 * storage request and its grant, the rationale dialog, the direct set when no app takes the
 * chooser, and an asset that cannot be read. UnopenableAssets makes stream opens fail only in the
 * test that names it.
 */
package com.syvavo.bestmobilelegendswallpaper;

import static com.syvavo.bestmobilelegendswallpaper.GalleryTest.menuItem;
import static com.syvavo.bestmobilelegendswallpaper.GalleryTest.openGallery;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallpaper paths other than "storage granted", which GalleryTest runs on every gallery,
 * spread over the galleries.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void withoutStorageTheRequestIsMadeAndItsGrantSetsThatImage()
    {
        AppCompatActivity gallery = openGallery(Gallery127620.class);
        // Item 2 of group 1 is 'set as' on the third thumbnail. Storage is not granted, so the
        // screen has to ask for it.
        gallery.onContextItemSelected(menuItem(gallery, 2, 1));
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // The test answers with the same code 2 below, as the system would.
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Under Robolectric the request also appears as a started ACTION_REQUEST_PERMISSIONS
        // activity. Taking it off the queue here leaves the chooser as the next one.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        // Recorded before the result is delivered, so both the result array and any fresh
        // permission check say granted.
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // '_data' is the MediaStore DATA column; with no earlier copy the file is wallpaper.jpg,
        // as in GalleryTest.
        assertTrue(GalleryTest.lastInsert(gallery).getAsString("_data").endsWith("/wallpaper.jpg"));
    }

    @Test
    public void whereARationaleIsDueTheDialogAsksFirstAndItsPositiveButtonRequests()
    {
        AppCompatActivity gallery = openGallery(Gallery127621.class);
        // With a rationale due, the screen must show its dialog and hold the request back, which
        // the null check below confirms.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        gallery.onContextItemSelected(menuItem(gallery, 0, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is delivered through the main looper, so it is idled before
        // the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetFromTheAssetAndToastedOnce() throws Exception
    {
        AppCompatActivity gallery = openGallery(Gallery127622.class);
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an intent with no handler throw, so the chooser
        // start fails and the direct path runs.
        shadowOf(gallery.getApplication()).checkActivities(true);
        gallery.onContextItemSelected(menuItem(gallery, 1, 1));

        // Item 1 is the second photo, and this is the asset the direct path must set.
        String asset = "Gallery127622/gallery_742528_633959_127622/photo_2.jpg";
        // Compares the bitmap set for the system flag with a fresh decode of the asset, pixel for
        // pixel.
        assertTrue(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(GalleryTest.decodeAsset(gallery, asset)));
        // Two WALLPAPER_CHANGED broadcasts but one toast: the success message is shown for the
        // first only.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = WallpaperTest.UnopenableAssets.class)
    public void anAssetThatCannotBeOpenedShowsTheFailureAndNoSuccess()
    {
        AppCompatActivity gallery = openGallery(Gallery127626.class);
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        shadowOf(gallery.getApplication()).checkActivities(true);
        gallery.onContextItemSelected(menuItem(gallery, 0, 1));
        // The failure toast is already shown right after the pick, before any broadcast.
        assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays 1 after the broadcast: the failure toast is there and no success toast
        // is added.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Assets that open as files (openFd) but not as streams (open). */
    @Implements(AssetManager.class)
    public static class UnopenableAssets extends ShadowArscAssetManager14
    {
        @Implementation
        protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException
        {
            // nativeOpenAsset backs AssetManager.open in this shadow, so every stream open fails.
            // openFd goes through a different native call that is left as it is.
            throw new FileNotFoundException(fileName);
        }
    }
}
