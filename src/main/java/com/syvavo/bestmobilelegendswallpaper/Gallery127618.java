/*
 * Shows the images bundled under one assets folder as a grid or list of square thumbnails, and
 * opens a detail screen when one is tapped. A long press opens a context menu that can set the
 * image as wallpaper or share it. The wallpaper action first checks the external-storage write
 * permission, keeping the chosen position in selectedItemId so the permission callback can resume.
 * setWallpaper then copies the asset to the public Pictures folder, looks up or adds its
 * MediaStore row and offers an "attach data" chooser; failing that, it streams the asset straight
 * into WallpaperManager. The wallpaperPending flag links that direct path to WallpaperReceiver,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery127618 extends AndromoActivity
{
    /* -------------------------------------------------
     * Context Menu Handling
     * ---------------------------------------------- */
    private int selectedItemId;
    /**
     * Request code for the wallpaper permission request; onContextItemSelected sets it to 2, and
     * onRequestPermissionsResult handles case 2 by calling setWallpaper with the selectedItemId
     * kept above.
     */
    int pendingRequestCode;
    /**
     * item is the adapter position, used as an index into the photo_files array. The path depends
     * on the platform level: the export-and-chooser route on Gingerbread and up or when
     * ChooserFallback forces it, and a direct WallpaperManager stream on older builds.
     */
    private void setWallpaper(int item)
    {
        // Access the assets folder and set the item
        if (!wallpaperEnabled)
        {
            return;
        }

        // The chooser route needs a real image file and a MediaStore entry, so it runs only where
        // ATTACH_DATA choosers are used; the other branch never touches external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || ChooserFallback.isChooserForced())
        { // Use the ATTACH_DATA chooser on 2.3 and above

            if (wallpaperEnabled)
            {
                // getAssetPath gives an empty string when the array entry is empty, and then
                // nothing happens.
                String assetPath = this.getAssetPath(item);
                if (assetPath != "")
                {
                    // With the second argument true, exportImage names the copy "wallpaper" and
                    // keeps the original extension, e.g. "hero.png" becomes "wallpaper.png", or
                    // "wallpaper1.png" when that file already exists.
                    Uri imageUri = this.exportImage(item, wallpaperEnabled);

                    File destinationFile = new File(imageUri.getPath());
                    String filePath = destinationFile.getAbsolutePath();
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);

                    if (cursor != null && cursor.moveToFirst())
                    {
                        // Builds a URI of the form EXTERNAL_CONTENT_URI/<id>, e.g.
                        // .../images/media/57 for row id 57.
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else
                    {
                        // No row yet, for example before the media scanner has handled the scan
                        // broadcast sent by exportImage: a row is inserted for the file. If the
                        // copy failed, exportImage deleted the file, so imageUri becomes null and
                        // no chooser is shown.
                        if (destinationFile.exists())
                        {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        else
                        {
                            imageUri = null;
                        }
                    }
                    // Closed on both the found and not-found branches, after the id has been read.
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    if (imageUri != null)
                    {
                        // ATTACH_DATA with an image type lets the user pick which app uses the
                        // image, such as a wallpaper setter. The type is also passed as a
                        // "mimeType" extra.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK starts the chooser in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivityTitleForAnalytics();

                        try
                        {
                            // Throws ActivityNotFoundException when nothing on the device handles
                            // the chooser, which leads to the fallbacks below.
                            startActivity(chooser);
                        }
                        catch (ActivityNotFoundException ex)
                        {
                            // Fallback order: the ChooserFallback screen when it is available,
                            // otherwise a direct WallpaperManager call on the raw asset.
                            if (ChooserFallback.isAvailable())
                            {
                                ChooserFallback.show(this);
                            }
                            else
                            {
                                // Fallback to old set_wallpaper method
                                try
                                {
                                    if (assetPath != "")
                                    {
                                        try
                                        {
                                            // Set before setStream so that WallpaperReceiver, on
                                            // the ACTION_WALLPAPER_CHANGED broadcast, shows the
                                            // success toast. It is reset on IOException so that a
                                            // later, unrelated wallpaper change does not show that
                                            // toast.
                                            wallpaperPending = true;
                                            // try-with-resources closes the asset stream whether
                                            // or not setStream succeeds.
                                            try (InputStream is = getResources().getAssets().open(assetPath))
                                            {
                                                WallpaperManager.getInstance(this).setStream(is);
                                            }
                                            getActivityTitleForAnalytics();
                                        }
                                        catch (IOException ioEx)
                                        {
                                            wallpaperPending = false;
                                            Toast.makeText(Gallery127618.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException npe)
                                {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        { // Use old set_wallpaper method (with Asset Manager) below 2.3
            // Older platform path: the asset stream goes straight to WallpaperManager, with the
            // same pending-flag and toast handling as the fallback above.
            String assetPath = this.getAssetPath(item);
            if (assetPath != "")
            {
                try
                {
                    // Same rule as the fallback: pending is raised before the call and cleared on
                    // failure.
                    wallpaperPending = true;

                    // Set the wallpaper direct from asset file
                    try (InputStream is = getResources().getAssets().open(assetPath))
                    {
                        WallpaperManager.getInstance(this).setStream(is);
                    }

                    getActivityTitleForAnalytics();
                }
                catch (IOException ex)
                {
                    wallpaperPending = false;
                    Toast.makeText(Gallery127618.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /* ------------------------------------------------
     * Image Export
     * ------------------- */
    private Uri exportImage(int item, boolean setWallpaper)
    {
        String assetPath = this.getAssetPath(item);
        if (assetPath != "")
        {
            // The asset path is relative, such as "Gallery127618/.../hero.png", so the last path
            // segment is the bare file name.
            Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null)
            {
                // Determine destination file name
                String fileNameWithoutExt = sourceUri.getLastPathSegment();
                // The extension keeps its dot: "hero.png" gives ".png".
                String fileExt = fileNameWithoutExt.substring(fileNameWithoutExt.lastIndexOf("."));
                // In wallpaper mode every export is named "wallpaper" plus the original extension;
                // otherwise the original file name is kept, and "image.jpg" is used only when no
                // name is found.
                if (setWallpaper)
                {
                    if ((fileNameWithoutExt == null) || ("".equals(fileNameWithoutExt)))
                    {
                        fileNameWithoutExt = "wallpaper";
                        fileExt = ".jpg";
                    }
                    else
                    {
                        fileExt = fileNameWithoutExt.substring(fileNameWithoutExt.lastIndexOf("."));
                        fileNameWithoutExt = "wallpaper";
                    }
                }
                else
                {
                    if ((fileNameWithoutExt == null) || ("".equals(fileNameWithoutExt)))
                    {
                        fileNameWithoutExt = "image";
                        fileExt = ".jpg";
                    }
                }

                // Build destination file path
                File destinationDirectory;
                // Froyo and later ask the platform for the public Pictures directory; older builds
                // put together the same "Pictures/…" layout under the external storage root by
                // hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Best Mobile Legends Wallpaper");
                }
                else
                {
                    destinationDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Best Mobile Legends Wallpaper");
                }
                // Creates the folder, and any missing parents, on the first export.
                if (!destinationDirectory.exists())
                {
                    destinationDirectory.mkdirs();
                }

                // Determine filename to avoid overwrite
                String filePath = destinationDirectory.getAbsolutePath();
                if (filePath != null)
                {
                    // Picks a name that no existing file uses, so earlier exports are never
                    // overwritten.
                    filePath = uniqueFilePath(filePath, fileNameWithoutExt, fileExt);
                }
                Uri destinationUri;
                if (filePath != null)
                {
                    destinationUri = Uri.parse(filePath);
                }
                else
                {
                    destinationUri = null;
                }

                File destinationFile;
                if (destinationUri != null)
                {
                    destinationFile = new File(destinationUri.getPath());
                }
                else
                {
                    destinationFile = null;
                }

                // Write file to disk
                if (destinationFile != null)
                {
                    try
                    {
                        // Copies the asset bytes through its file descriptor into the destination
                        // file.
                        copyStream(getResources().getAssets().openFd(assetPath), destinationFile);
                        // Asks the media scanner to index the new file, so that it shows up in
                        // gallery apps and in MediaStore queries.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                        sendBroadcast(intent);

                        return destinationUri;
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        // The URI is returned even after a failed copy, so the return value alone
                        // does not tell success from failure. A partial copy is removed, so the
                        // caller finds no file there.
                        destinationFile.delete();
                        return destinationUri;
                    }
                }
                else
                {
                    return destinationUri;
                }
            }
        }
        return null;
    }
    /**
     * The photo_files array and the thumbnail array photo_index_files are both indexed by adapter
     * position, so the two must line up entry for entry. Both resolve under the same assets
     * folder.
     */
    private String getAssetPath(int item)
    {
        String assetPath = "";
        String[] androidPhotoFiles = getResources().getStringArray(R.array.Gallery127618_photo_files);
        if (androidPhotoFiles[item] != "")
        {
            assetPath = "Gallery127618/gallery_742528_633959_127618/" + androidPhotoFiles[item];
        }
        return assetPath;
    }
    private static String uniqueFilePath(String baseDir, String fileNoExt, String fileExt)
    {
        String exportFileName = fileNoExt + fileExt;
        File destinationFile = new File(baseDir, exportFileName);
        int counter = 0;
        while (destinationFile.exists())
        {
            ++counter;
            exportFileName = fileNoExt + counter + fileExt;
            destinationFile = new File(baseDir, exportFileName);
        }
        return "file://" + baseDir + File.separator + exportFileName;
    }
    /**
     * Streams the asset into dstFile in 8 KB chunks until read returns -1. Errors are printed and
     * rethrown to the caller. The finally block closes both streams, and closing the buffered
     * output stream flushes its last partial chunk to disk.
     */
    private static void copyStream(AssetFileDescriptor srcAssetFile, File dstFile) throws IOException
    {
        InputStream srcStream = null;
        OutputStream dstStream = null;

        try
        {
            byte[] buffer = new byte[8192];
            srcStream = new BufferedInputStream(srcAssetFile.createInputStream());
            dstStream = new BufferedOutputStream(new FileOutputStream(dstFile));

            int bytesRead;
            while ((bytesRead = srcStream.read(buffer)) != -1)
            {
                dstStream.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            try
            {
                if (srcStream != null)
                {
                    srcStream.close();
                }
                if (dstStream != null)
                {
                    dstStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /* -------------------------------------------------
     * RecyclerView and Inner Adapter
     * ---------------------------------------------- */
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ImageAdapter adapter;

    /**
     * Serves one thumbnail per entry of photo_index_files. The item count is that array's length,
     * and positions from this adapter are also used to index photo_files for wallpaper and
     * sharing.
     */
    public final class ImageAdapter extends RecyclerView.Adapter
    {
        /**
         * Shared image cache taken from ImageCache.getInstance and used to load thumbnails by
         * asset path.
         */
        private ImageCache imageCache = null;
        int arrayResId = R.array.Gallery127618_photo_index_files; // Thumbnail file names
        Resources resources = Gallery127618.this.getResources();
        String[] photoNames = resources.getStringArray(arrayResId);
        private Context ownerContext;
        private final LayoutInflater inflater;

        public ImageAdapter(Context context)
        {
            super();
            ownerContext = context;
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount()
        {
            return photoNames.length;
        }
        // Create new views (invoked by the layout manager)
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            // Inflated with the parent so its layout params apply; attachToRoot is false because
            // the RecyclerView attaches the view itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(v);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null)
            {
                if (thumbnailHolder.thumbnail != null)
                {
                    // Thumbnails come from the same assets folder that getAssetPath uses for full
                    // images.
                    String rootImagePath = "Gallery127618/gallery_742528_633959_127618/";
                    String curImageName = rootImagePath + photoNames[position];
                    ImageLoadTarget target = new ImageLoadTarget(thumbnailHolder.thumbnail, curImageName);
                    // The tag records which path this recycled view is waiting for. It is cleared
                    // below when the cache can serve the image at once.
                    thumbnailHolder.thumbnail.setTag(curImageName);

                    // Use the cached image if there is one
                    BitmapDrawable cachedImage = imageCache.load(curImageName, target);

                    // A null result means the cache has no drawable for the path yet; the view
                    // keeps its tag, and the target was handed to the cache.
                    if (cachedImage != null)
                    {
                        thumbnailHolder.thumbnail.setImageDrawable(cachedImage);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        /**
         * One grid cell. A tap opens the detail screen, and a long press builds the context menu,
         * which is registered only when wallpaper or share is enabled.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            public ThumbnailHolder(View v)
            {
                super(v);
                v.setOnClickListener(this); // to show details

                if ((wallpaperEnabled) || (shareEnabled))
                {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Square cells of thumbSize, which onCreate computes before it creates the
                    // adapter; a zero size would collapse the cells.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v)
            {
                // Can be RecyclerView.NO_POSITION (-1) while the adapter is changing.
                int position = this.getAdapterPosition();

                Intent detailsIntent = null;
                try
                {
                    // The detail activity is looked up by name; a ClassNotFoundException is
                    // swallowed, so the tap does nothing.
                    Class detailActivity = Class.forName("com.syvavo.bestmobilelegendswallpaper.Gallery127618_Content");
                    detailsIntent = new Intent(Gallery127618.this, detailActivity);
                    // CLEAR_TOP reuses an existing detail activity in the back stack, and
                    // index_position tells it which photo to show.
                    detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    detailsIntent.putExtra("index_position", position);
                    IntentLauncher.launch(Gallery127618.this, detailsIntent);
                }
                catch (ClassNotFoundException ex)
                {
                    // ignored
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position is stored as the menu item id and the action as the group id (1 for
                // wallpaper, 3 for share); onContextItemSelected reads both back.
                int position = this.getAdapterPosition();

                int groupId = 0;
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                {
                    groupId = 1;
                    menu.add(groupId, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled)
                {
                    groupId = 3;
                    menu.add(groupId, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * A receiver to listen for notification that wallpaper has been set.
     */
    private boolean wallpaperPending = false;
    /**
     * A single receiver instance, so the unregister call in onDestroy matches the register call in
     * onCreate.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Only the direct WallpaperManager paths raise the flag; the chooser path leaves it
            // false, so no toast is shown for wallpapers set through other apps.
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /* ----------------------------------------------
     * Representative Members (Required)
     * ---------------------------------------------- */
    /* Static Members */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /* Private Members */
    int adSlotIndex = -1;
    private int lastIndex = -1;
    /**
     * Fixed once per instance; it gates the wallpaper menu entry and every setWallpaper call.
     */
    private boolean wallpaperEnabled = (!(DeviceCapabilities.isWallpaperUnsupported()));
    private boolean shareEnabled = (true);
    /**
     * Both values stay 0 until onCreate measures the display.
     */
    private int thumbSize = 0;
    private int columnCount = 0;

    /**
     * Any value other than 0 or 1 falls back to a linear list in onCreate.
     */
    private int layoutType = 1; // Set this to desired layout, 0 for linear and 1 for grid

    /* ----------------------------------------------
     * Overridden Methods (Required)
     * ---------------------------------------------- */
    /* Overridden Properties */
    @Override
    protected boolean isDetailActivity()
    {
        return (false);
    }
    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return (false);
    }
    @Override
    protected boolean isToolbarEnabled()
    {
        return (true);
    }
    /**
     * Returns the localized activity title; the calls in setWallpaper do nothing with the result.
     */
    @Override
    protected String getActivityTitleForAnalytics()
    {
        return (this.getString(R.string.Gallery127618_activity_title));
    }
    @Override
    protected String getActivityTypeForAnalytics()
    {
        return ("Photo Index");
    }
    @Override
    public String[] getParentClassNamesArray()
    {
        // Names of the parent activities, read from the activity_000_classes array.
        return (this.getResources().getStringArray(R.array.activity_000_classes));
    }
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    /* Overridden Methods */
    @Override
    protected boolean isParentReachable()
    {
        // Asks the shared static checker with the "material" key whether the parent screen can be
        // reached.
        return(parentChecker.isReachable(this, "material"));
    }

    /* ----------------------------------------------
     * Overridden Events (Required)
     * ---------------------------------------------- */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Listens for ACTION_WALLPAPER_CHANGED so the direct set paths can confirm success; this
        // pairs with the unregister in onDestroy.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // Resolved only while still at its initial -1.
        if (adSlotIndex == -1)
        {
            adSlotIndex = AdSlotResolver.resolve(this);
        }

        this.setToolbarTitle(R.string.Gallery127618_activity_title);

        // get the recycler, add images to it as if it were the gridview
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Each thumbnail is a third of the shorter screen side, and the column count rounds up
            // so that columns fill the width. For 1000x1800: thumbSize = min(333, 600) = 333,
            // 1000/333 ≈ 3.003 gives 3 columns, rounded up to 4, so the final size is 1000/4 =
            // 250. For 1080x1920: 360 gives exactly 3 columns of 360.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            float displayWidth = display.getWidth();
            columnCount = (int) (displayWidth / thumbSize);
            // Check the remainder for an overflow
            if (columnCount < displayWidth / thumbSize)
            {
                columnCount = columnCount + 1;
            }
            thumbSize = (int)(displayWidth / columnCount); // Reset thumb size to meet the column count without overflow

            // The adapter's item count never changes, so RecyclerView can skip re-measuring
            // itself.
            recyclerView.setHasFixedSize(true);

            // Layout manager
            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Uses the column count just computed, so cells of thumbSize fill the screen
                    // width.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Set new adapter
            adapter = new ImageAdapter(this);

            // Set custom spacing if in grid mode
            if (layoutType == 1)
            {
                // Spacing between grid cells only; the linear layout gets none.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f)); //default space
            }

            // Set last, after the layout manager and decoration are in place.
            recyclerView.setAdapter(adapter); //finally set the recyclerView adapter to this new recyclerView instance
        }

        LinearLayout layoutContentAd = findViewById(R.id.contentAdLayout);
        // Loads an ad into the contentAdLayout view.
        AdLoader.loadAd(this, layoutContentAd);
    }

    /**
     * These lifecycle, menu and back overrides only call the base class.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return (super.onCreateOptionsMenu(menu));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return (super.onOptionsItemSelected(item));
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so this relies on onCreate
        // always registering it.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean isHandled = false;
        int itemId = item.getItemId();
        // An id of NO_POSITION means the item was not built by the thumbnail menu, so it goes to
        // the base class.
        if (itemId == RecyclerView.NO_POSITION)
        {
            isHandled = super.onContextItemSelected(item);
        }
        else
        {
            // The group ids match those set in onCreateContextMenu.
            switch (item.getGroupId())
            {
                // Define the new set states here
                case 1: // Set wallpaper
                    if (wallpaperEnabled)
                    {
                        Gallery127618 owner = Gallery127618.this;
                        // Remember the selection for the permission callback
                        pendingRequestCode = 2;
                        selectedItemId = itemId;

                        // Check for requires permission
                        int resultStatus = android.support.v4.content.ContextCompat.checkSelfPermission(owner, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // If the permission is missing, either a rationale dialog or a direct
                        // request follows; in both cases the wallpaper is set only after the
                        // callback reports the grant.
                        if (resultStatus != PackageManager.PERMISSION_GRANTED)
                        {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(owner, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                String explanation = getString(R.string.file_save_permission_request);

                                // Show an expanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.

                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which)
                                    {
                                        switch (which)
                                        {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Uses the stored request code, so the result is
                                                // sent to case 2 of onRequestPermissionsResult.
                                                ActivityCompat.requestPermissions(Gallery127618.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                break;

                                            // Cancel drops the request, so no wallpaper is set and
                                            // no permission is asked for.
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                new android.support.v7.app.AlertDialog.Builder(owner).setMessage(explanation).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                            }
                            else
                            {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(owner, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                            }
                        }
                        else
                        {
                            // Permission granted
                            setWallpaper(itemId);
                        }
                    }
                    isHandled = true;
                    break;

                case 2:
                    isHandled = true;
                    break;

                // Shares the asset through a content provider URI built from the asset path, so no
                // copy is written to storage first.
                case 3: // Share using chooser
                    if (shareEnabled)
                    {
                        Intent sendImageIntent = null;
                        if (shareEnabled)
                        {
                            sendImageIntent = new Intent(Intent.ACTION_SEND);
                            sendImageIntent.setType("image/jpeg");
                            String assetPath = this.getAssetPath(itemId);
                            if (assetPath != "")
                            {
                                // Access the asset through the asset provider
                                sendImageIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.syvavo.bestmobilelegendswallpaper.provider.FileAssetProvider/" + assetPath));
                                // Wraps the send intent in a chooser titled with the share_using
                                // string. An empty asset path leaves the intent null, and nothing
                                // is started.
                                sendImageIntent = Intent.createChooser(sendImageIntent, getString(R.string.share_using));
                            }
                            else
                            {
                                sendImageIntent = null;
                            }
                        }

                        if (sendImageIntent != null)
                        {
                            startActivity(sendImageIntent);
                        }
                    }
                    isHandled = true;
                    break;

                default:
                    isHandled = super.onContextItemSelected(item);
                    break;
            }
        }
        return (isHandled);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Matches the pendingRequestCode set for the wallpaper action.
            case 2:
            {
                // Block is called back for wallpaper
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    // permission was granted
                    setWallpaper(this.selectedItemId);
                }
                // grantResults can be empty when the request is interrupted, so the length check
                // above comes before the index; a denial ends here with no message.
                return;
            }
            default:
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
