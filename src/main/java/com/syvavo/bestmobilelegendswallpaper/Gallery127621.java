/*
 * Shows the bundled asset images as a grid of square thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to share an image or set it as the wallpaper. Setting a
 * wallpaper first checks the storage-write permission, and pendingItemId carries the chosen item
 * across the asynchronous permission request. Once the permission is granted, the image is either
 * streamed straight to WallpaperManager on very old platforms, or copied to a public pictures
 * folder, registered in the media store and handed to a system "set as" chooser. The
 * wallpaperPending flag links a stream-based set to the broadcast receiver that shows the success
 * toast. That receiver is registered in onCreate and unregistered in onDestroy.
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

public class Gallery127621 extends AndromoActivity {
    /* Permission Request Codes */
    int storagePermissionRequestCode;

    /* Content Members */
    protected RecyclerView recyclerView;
    /**
     * Chosen in onCreate from layoutMode: a grid with columnCount columns for mode 1, and a
     * vertical list otherwise.
     */
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /* Class Members */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * Fixed when the activity is constructed. It decides whether the wallpaper menu entry is added
     * and whether applyWallpaper does anything.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * Set to true just before WallpaperManager.setStream and reset on failure or by the receiver.
     * As a result, a wallpaper-changed broadcast only shows a toast while this flag is up.
     */
    private boolean wallpaperPending = false;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * -1 means the ad slot has not been resolved yet. onCreate resolves it once.
     */
    int adSlotIndex = -1;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127621_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu items built in onCreateContextMenu carry the adapter position as the item id and
     * the action as the group id: 1 is wallpaper and 3 is share. An item id of
     * RecyclerView.NO_POSITION means the row had no position, so it is passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean result = true;
        int id = item.getItemId();
        switch (id)
        {
        case RecyclerView.NO_POSITION:
            result = super.onContextItemSelected(item);
            break;
        default:
            switch(item.getGroupId()){
            case 3: // Share
                if( shareEnabled ) {
                    Intent intent = null;
                    if( shareEnabled )
                    {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        // The asset path from getPhotoPath is appended to the content authority,
                        // so the receiving app reads the image through a content Uri rather than a
                        // file path.
                        String asset = getPhotoPath(id);
                        if( asset != "" ) {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.syvavo.bestmobilelegendswallpaper.provider.FileAssetProvider/" + asset));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                    if( intent != null )
                        startActivity(intent);
                }
                break;
            case 2: // Currently does nothing
                break;
            case 1: // Wallpaper
                if( wallpaperEnabled)
                {
                    // Request code 2 must match the case in onRequestPermissionsResult. The item
                    // id is saved because the grant arrives later in that separate callback.
                    storagePermissionRequestCode = 2;
                    pendingItemId = id;
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ) {
                        // When a rationale should be shown, the request is only made if the user
                        // presses OK. Cancel falls to the default branch, so no wallpaper is
                        // applied.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String text = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery127621.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    storagePermissionRequestCode);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                            builder
                                    .setMessage(text)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    storagePermissionRequestCode); // The callback method gets the result of the request.
                        }
                    } else {
                        // Permission already granted
                        applyWallpaper(pendingItemId);
                    }
                }
                break;
            default:
                result = super.onContextItemSelected(item);
                break;
            }
            break;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity instance.
        final IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperChangedReceiver, intentFilter);
        // The -1 sentinel makes sure AdSlotResolver runs only once per instance.
        if(adSlotIndex == -1) {
            adSlotIndex = AdSlotResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery127621_activity_title);
        recyclerView = this.findViewById(R.id.recycler);
        if( recyclerView != null )
        {
            Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the shorter side, then the count is rounded up so the
            // columns span the full width. For a 1000x1800 display: thumbSize is min(333, 600) =
            // 333, columnCount is 1000/333 = 3, 3 < 3.003 bumps it to 4, and the final thumbSize
            // is 1000/4 = 250. For 1080x1920 the count stays 3 and thumbSize stays 360.
            thumbSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/thumbSize;
            // Just to make sure we fill the display, pad the view.
            if( columnCount < (double)display.getWidth() / thumbSize)
                columnCount++;
            thumbSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            // layoutMode is initialised to 1, so the grid branch is the one taken. Mode 0 and any
            // other value give a single-column list.
            switch(layoutMode){
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            if( layoutMode == 1 )
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            recyclerView.setAdapter(adapter);
        }
        // The ad is loaded whether or not the recycler view was found.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Called after super.onDestroy, matching the registerReceiver call in onCreate. Without it
        // the activity would leak the receiver.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Case 2 is the code set when the wallpaper action was chosen. The wallpaper is applied
        // with the item id stored before the request. Any other code is left to the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingItemId);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Shows one success toast per pending stream-based set and then clears the flag, so later
     * wallpaper changes stay silent.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver(){
            super();
        }
        @Override
        public final void onReceive(Context context, Intent intent) {
            if( wallpaperPending ) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    };

    /**
     * Takes one of two routes. Below Gingerbread, unless ChooserFallback forces the chooser, the
     * asset stream goes straight to WallpaperManager. Otherwise the image is exported to a public
     * file, matched to or inserted into the media store, and offered through an ACTION_ATTACH_DATA
     * chooser. If no activity can handle that chooser, ChooserFallback or a direct stream set is
     * used instead.
     */
    private void applyWallpaper(int itemId){
        Uri result = null;
        if( wallpaperEnabled ) {
            String asset;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !ChooserFallback.isChooserForced()) {
                // Api 8 or lower
                    asset = getPhotoPath(itemId);
                    if( asset != "" ) {
                        try {
                            // Raised before setStream so that the broadcast produced by the change
                            // finds it set. On an IOException it is lowered again and a failure
                            // toast is shown.
                            wallpaperPending = true;
                            try (InputStream inputStream = getResources().getAssets().open(asset)) {
                                WallpaperManager.getInstance(this).setStream(inputStream);
                            }
                            getActivityTitleForAnalytics();

                        } catch (IOException ioException) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
            }
            else {

                if (wallpaperEnabled) {
                    asset = getPhotoPath(itemId);
                    if (asset != "") {
                        Uri assetUri = exportPhoto(itemId, wallpaperEnabled);

                        // Look up the exported file in the media store, registering it if needed
                        File file = new File(assetUri.getPath());
                        ContentValues values = new ContentValues();
                        String filePath = file.getAbsolutePath();
                        // Looks for an existing row whose DATA column equals the exported file's
                        // absolute path. A match with _ID 42 becomes EXTERNAL_CONTENT_URI/42.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                        } else {
                            // A row is only inserted for a file that actually exists. exportPhoto
                            // deletes a failed copy, which leaves result null so no chooser is
                            // launched.
                            if (file.exists()) {
                                values.put(MediaStore.Images.Media.DATA, filePath);

                                result = getContentResolver().insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        // Closed after both branches, whether or not a row matched.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (result != null) {
                            Intent intentTarget = new Intent(Intent.ACTION_ATTACH_DATA);
                            intentTarget.setDataAndType(result, "image/*");
                            intentTarget.putExtra("mimeType", "image/*");
                            // These flags let the app picked in the chooser read the content Uri
                            // it receives.
                            intentTarget.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intentTarget, getString(R.string.set_as_chooser_title));
                            // The chooser is started as a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException anf) {
                                // Reached when no installed app handles ACTION_ATTACH_DATA. The
                                // wallpaper is then set by ChooserFallback or, failing that, by
                                // streaming the asset directly.
                                if (ChooserFallback.isAvailable()) {
                                    ChooserFallback.show(this);
                                } else {

                                    try {
                                        if (asset != "") {
                                            try {
                                                wallpaperPending = true;
                                                try (InputStream inputStream = getResources().getAssets().open(asset)) {
                                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                                }
                                                getActivityTitleForAnalytics();

                                            } catch (IOException ioException) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the target name from the asset's last path segment. For wallpapers the base is always
     * "wallpaper" with the asset's extension, so "hero.jpg" becomes wallpaper.jpg, or
     * wallpaper1.jpg when that file exists. Other exports use the segment itself as the base.
     */
    private Uri exportPhoto(int itemId, boolean isWallpaper){
        Uri result = null;
        String fileUrl = null;
        Uri fileUri = null;
        String fileName;
        String assetPath = getPhotoPath(itemId);
        if( assetPath != "" ) {
            fileUri = Uri.parse(assetPath);
        } else {
            return null;
        }
        if( fileUri != null ) {
            String extension = null;
            String fileNameBase = null;
            fileName = fileUri.getLastPathSegment();
            extension = fileName.substring(fileName.lastIndexOf("."));
            if (isWallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileNameBase = "wallpaper";
                    extension = ".jpg";
                } else {
                    fileNameBase = "wallpaper";
                    extension = fileName.substring(fileName.lastIndexOf("."));
                }
            } else {
                if (fileName == null || "".equals(fileName)) {
                    fileNameBase = "image";
                    extension = ".jpg";
                } else {
                    fileNameBase = fileName;
                }
            }
            File baseDir = null;
            // Froyo and later ask the platform for the public Pictures directory. Older versions
            // build the equivalent path under external storage by hand. Both use the same
            // subfolder name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                baseDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), File.separator + "Best Mobile Legends Wallpaper");
            } else {
                baseDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Pictures" + File.separator + "Best Mobile Legends Wallpaper");
            }
            // mkdirs also creates any missing parent directories.
            if (!baseDir.exists())
                baseDir.mkdirs();
            fileUrl = baseDir.getAbsolutePath();
            if (fileUrl != null) {
                fileUrl = uniqueFileUrl(fileUrl, fileNameBase, extension);
            }
            if (fileUrl != null) {
                result = Uri.parse(fileUrl);
                if (result != null) {
                    File file = new File(result.getPath());
                    if (file != null) {
                        try {
                            // The media scanner broadcast asks the system to index the new file,
                            // so gallery apps and the media store can see it.
                            copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                            sendBroadcast(intent);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            // A partial copy is removed, so the caller finds no file to offer.
                            file.delete();
                        }
                    }
                }
            }
        }
        // result is assigned before the copy, so it is returned even when the copy failed and the
        // file was deleted. applyWallpaper checks file.exists() for that case.
        return result;
    }

    /**
     * Maps a list position to an asset path through the photo_files array. The adapter counts rows
     * using photo_index_files, so both arrays need the same order and length, or the index can
     * fall outside this array.
     */
    private String getPhotoPath(int photoIndex){
        String filePath = "";
        String[] photoList = getResources().getStringArray(R.array.Gallery127621_photo_files);
        filePath = photoList[photoIndex];
        if( filePath != "" )
            return "Gallery127621/gallery_742528_633959_127621/" + filePath;
        return "";
    }

    private static String uniqueFileUrl(String baseDir, String baseName, String extension) {
        File checkFile;
        String currentUrl;

        currentUrl = baseName + extension;
        checkFile = new File(baseDir, currentUrl);
        for (int n = 1; checkFile.exists(); n++) {
            currentUrl = baseName + n + extension;
            checkFile = new File(baseDir, currentUrl);
        }
        return "file://" + baseDir + File.separator + currentUrl;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Errors are printed and rethrown so
     * the caller can delete the partial file. The streams are closed in finally, input first.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File output) throws IOException {
        InputStream fis = null;
        OutputStream fos = null;
        try {
            byte[] buf = new byte[8192];
            fis=new BufferedInputStream(source.createInputStream());
            fos=new BufferedOutputStream(new FileOutputStream(output));
            while (true) {
                int length=fis.read(buf);
                if (length<0)
                    break;
                fos.write(buf, 0, length);
            }
        } catch(IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (fis!=null) {
                    fis.close();
                }
                if (fos!=null) {
                    fos.close();
                }
            } catch(IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Both values are computed in onCreate. PhotoViewHolder then uses thumbSize as the width and
     * height of every thumbnail.
     */
    private int columnCount = 0;
    private int thumbSize = 0;
    /**
     * Holds the item id chosen from the context menu until the storage permission result arrives.
     */
    private int pendingItemId;
    private int lastIndex = -1;
    /**
     * 1 selects the grid layout and 0 the list layout. It also decides whether spacing decoration
     * is added.
     */
    private int layoutMode = 1;

    /**
     * One row per entry in photo_index_files. Thumbnails are taken from ImageCache, either
     * straight from the cache or through an ImageLoadTarget when the cache has to load them.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageLoader = null;
        private Context context;
        private final LayoutInflater inflater;
        int arrayResId = R.array.Gallery127621_photo_index_files;
        Resources resources = getResources();
        /**
         * Read once when the adapter is constructed, using the enclosing activity's resources.
         */
        String[] photoNames = resources.getStringArray(arrayResId);

        public PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = ImageCache.getInstance(context);
        }

            @Override
            public final int getItemCount() {
                return photoNames.length;
            }

            @Override
            public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PhotoViewHolder pvh = (PhotoViewHolder)holder;
                if( pvh != null && pvh.thumbnail != null) {
                    // The tag holds the path while a load may still be outstanding. It is cleared
                    // when the cache returns an image straight away and that image is set
                    // immediately.
                    String localPath = "Gallery127621/gallery_742528_633959_127621/" + photoNames[position];
                    ImageLoadTarget thumbLoader = new ImageLoadTarget(pvh.thumbnail, localPath);
                    pvh.thumbnail.setTag(localPath);
                    BitmapDrawable cachedImage = imageLoader.load(localPath, thumbLoader);
                    if(cachedImage != null) {
                        pvh.thumbnail.setImageDrawable(cachedImage);
                        pvh.thumbnail.setTag(null);
                    }
                }
            }

            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the item view itself.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
                return new PhotoViewHolder(itemView);
            }

            public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
                ImageView thumbnail = null;

                public PhotoViewHolder(View view)
                {
                    super(view);
                    view.setOnClickListener(this);
                    // The context menu is only wired when at least one of its two actions is
                    // enabled.
                    if (wallpaperEnabled || shareEnabled)
                        view.setOnCreateContextMenuListener(this);
                    thumbnail = view.findViewById(R.id.thumbnail);
                    // Each thumbnail becomes a thumbSize-by-thumbSize square, so the grid columns
                    // fill the display width.
                    if( thumbnail != null )
                        thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }

                @Override
                public final void onClick(View view) {
                    // Opens the detail activity, found by class name, at this row's position with
                    // CLEAR_TOP. If that class cannot be found the exception is ignored, so the
                    // tap does nothing.
                    int position = this.getAdapterPosition();

                    try {
                        Class<?> clazz = Class.forName("com.syvavo.bestmobilelegendswallpaper.Gallery127621_Content");
                        Intent intent = new Intent(Gallery127621.this, clazz);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("index_position", position);
                        IntentLauncher.launch(Gallery127621.this, intent);
                    }
                    catch (ClassNotFoundException cnfe)
                    {
                        //swallow me
                    }

                }

                @Override
                public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
                    // The position becomes the item id and the action becomes the group id (1 for
                    // wallpaper, 3 for share), which onContextItemSelected decodes.
                    int position = this.getAdapterPosition();
                    menu.setHeaderTitle(R.string.photo_context_menu_title);
                    if( wallpaperEnabled )
                        menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                    if( shareEnabled )
                        menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
}
