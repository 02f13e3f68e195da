/*
 * Shows the bundled gallery images as a scrollable grid of square thumbnails. A tap opens a
 * full-screen detail activity at the tapped position. A long press opens a context menu with two
 * actions. "Set as wallpaper" checks storage permission, copies the asset into a public Pictures
 * folder, finds or adds its MediaStore row and offers it through an ATTACH_DATA chooser, or sets
 * it directly through WallpaperManager. "Share" sends a content URI served by the app's asset
 * provider. The shared wallpaperSetPending flag and a WALLPAPER_CHANGED receiver show a success
 * toast only for wallpaper changes this activity started.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery127626 extends AndromoActivity {
    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static AndromoActivity.ParentChecker activityHelper = new AndromoActivity.ParentChecker();

    /**
     * Request code of the storage permission request.
     */
    int permissionRequestCode;

    /**
     * Index of the image selected for the pending permission request.
     */
    private int selectedPosition;

    /**
     * -1 means not yet resolved; onCreate fills it once from AdSlotResolver.
     */
    int adSlotIndex = -1;

    private int savedIndex = -1;

    /**
     * Whether the "set as wallpaper" context menu item is offered.
     */
    private boolean wallpaperMenuEnabled = !DeviceCapabilities.isWallpaperUnsupported();

    /**
     * Gates both the share menu item and getShareImageIntent. When this and wallpaperMenuEnabled
     * are both false, holders register no context menu at all.
     */
    private boolean shareMenuEnabled = true;

    /**
     * Set just before an image stream goes to WallpaperManager and cleared on failure or when the
     * receiver sees the change. This way the success toast appears only for changes this activity
     * made, not for ones made by other apps.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();

    /**
     * Edge length in pixels of every square thumbnail. It is computed in onCreate and read by each
     * ThumbnailHolder when it is created, and is zero before onCreate runs.
     */
    private int thumbnailSize = 0;

    /**
     * Number of grid columns, derived together with thumbnailSize in onCreate.
     */
    private int spanCount = 0;

    /**
     * 0: LinearLayout
     * 1: GridLayout
     */
    private int layoutType = 1;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Built in onCreate only when the layout contains the recycler; otherwise it stays null.
     */
    PhotoGridAdapter photoAdapter;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127626_activity_title);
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
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID carries the adapter position of the long-pressed thumbnail and the group ID
        // picks the action; both are set by ThumbnailHolder.onCreateContextMenu.
        int position = item.getItemId();
        boolean returnValue = true;

        // NO_POSITION (-1) means the holder was not bound when the menu was built, so such items
        // fall through to the superclass.
        if (position != RecyclerView.NO_POSITION) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1:
                    // Set as wallpaper
                    if (wallpaperMenuEnabled) {
                        // Kept in a field so the dialog listener and onRequestPermissionsResult
                        // use the same code, which must match case 2 there.
                        permissionRequestCode = 2;

                        // Saved before any request because the permission result arrives later and
                        // carries only the request code, not the chosen image.
                        selectedPosition = position;

                        // Check for permission to save to storage.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // After an earlier denial, an explanation dialog comes first; the
                            // request is sent only if OK is pressed, and Cancel drops the action
                            // silently.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String permissionRequest = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery127626.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }

                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(permissionRequest).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick);
                                builder.create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else {
                            // Permission is already held, so the wallpaper flow starts at once.
                            setAsWallpaper(selectedPosition);
                        }

                    }

                    break;

                case 2:
                    // Group 2 is accepted and ignored; no menu item built in this class uses it.
                    break;

                case 3:
                    // Share
                    if (this.shareMenuEnabled) {
                        // Null when sharing is off or the asset path is empty, in which case
                        // nothing is started.
                        Intent intent = this.getShareImageIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }

                    break;

                default:
                    returnValue = super.onContextItemSelected(item);
                    break;
            }
        } else {
            returnValue = super.onContextItemSelected(item);
        }

        return returnValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperChangedReceiver, intentFilter);

        // Resolved only while the field still holds its -1 sentinel.
        if (adSlotIndex == -1) {
            adSlotIndex = AdSlotResolver.resolve(this);
        }

        this.setToolbarTitle(R.string.Gallery127626_activity_title);

        recyclerView = this.findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // One third of the shorter screen side seeds the size; e.g. a 1920x1080 display gives
            // min(640, 360) = 360, and 1920 / 360 = 5 columns.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width does not divide evenly: 5 < 5.33, so the
            // example becomes 6 columns.
            if (spanCount < ((double) display.getWidth())/thumbnailSize) {
                spanCount++;
            }

            // Recomputed so the columns exactly fill the width: 1920 / 6 = 320 px. A 1080x1920
            // display instead gives 360, 3 columns and 360 px.
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1, so the grid branch is taken; the linear branches ignore
            // spanCount.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // Created after thumbnailSize is final, because each holder reads it when it is built.
            photoAdapter = new PhotoGridAdapter(this);

            if (this.layoutType == 1) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        // The ad is loaded even when the layout has no recycler.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver that onCreate registered.
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Proceeds only on a grant. A denial, or an empty result from a cancelled request,
                // leaves everything unchanged and shows no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position saved in onContextItemSelected before the request was
                    // made.
                    setAsWallpaper(selectedPosition);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout must provide the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    private Uri copyPhotoToGallery(int position, boolean isWallpaper) {
        String assetName = getAssetPath(position);
        Uri sourceFileUri = null;
        Uri destinationFileUri = null;
        File destinationFile = null;
        File targetDirectory = null;
        String targetDirectoryName = null;
        String fileBaseName = "";
        String fileExtension = ".jpg";

        // An empty asset path leaves sourceFileUri null, so nothing is copied and null is
        // returned.
        if (assetName != "") {
            sourceFileUri = Uri.parse(assetName);
        }

        if (sourceFileUri != null) {
            // The last segment of the asset path is the bare file name, e.g. "x.png" for
            // ".../x.png".
            String fileName = sourceFileUri.getLastPathSegment();

            fileExtension = fileName.substring(fileName.lastIndexOf("."));
            fileBaseName = fileName;

            // setAsWallpaper passes true here, so the copy is named "wallpaper" with the asset's
            // own extension, e.g. wallpaper.png.
            if (isWallpaper) {
                if (fileName != null && !"".equals(fileName)) {
                    fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    fileBaseName = "wallpaper";
                } else {
                    fileBaseName = "wallpaper";
                    fileExtension = ".jpg";
                }
            } else {
                if (fileName == null || "".equals(fileName)) {
                    fileBaseName = "image";
                    fileExtension = ".jpg";
                }
            }


            // FROYO and later ask the platform for the public Pictures directory; older builds
            // assemble the same path by hand under external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Best Mobile Legends Wallpaper");
            } else {
                targetDirectoryName = Environment.getExternalStorageDirectory() + File.separator +
                        "Pictures" + File.separator + "Best Mobile Legends Wallpaper";
                targetDirectory = new File(targetDirectoryName);
            }

            // Creates the target folder and any missing parents on first use.
            if (!targetDirectory.exists()) {
                targetDirectory.mkdirs();
            }

            targetDirectoryName = targetDirectory.getAbsolutePath();

            if (targetDirectoryName != null) {
                String destinationFileName = uniqueFileUrl(targetDirectoryName,
                        fileBaseName, fileExtension);

                if (destinationFileName != null) {
                    destinationFileUri = Uri.parse(destinationFileName);
                }
            }

            if (destinationFileUri != null) {
                destinationFile = new File(destinationFileUri.getPath());
            }

            if (destinationFile != null) {
                // Copy from the asset to the destination file.
                try {
                    // openFd only works for assets stored uncompressed in the package. On an
                    // IOException the copy is skipped or a partial one removed, but the
                    // destination URI is still returned.
                    copyAssetToFile(this.getResources().getAssets().openFd(assetName), destinationFile);

                    // The media scan runs asynchronously, so the MediaStore query in
                    // setAsWallpaper may not find the file yet; that method then inserts the row
                    // itself.
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destinationFileUri);
                    this.sendBroadcast(scanIntent);
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                    // Removes whatever part of the file was written before the failure.
                    destinationFile.delete();
                }
            }
        }

        return destinationFileUri;
    }

    /**
     * Gets the full asset path for the photo.
     */
    private String getAssetPath(int position) {
        String returnValue = "";
        // Grid positions index this array while thumbnails come from
        // Gallery127626_photo_index_files. Both arrays must therefore keep the same order and
        // length for the chosen image to match its thumbnail.
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery127626_photo_files);

        // The position must be within the array, or an ArrayIndexOutOfBoundsException is thrown.
        returnValue = photoFiles[position];

        if (returnValue != "") {
            // Prefixes the same asset folder that the adapter uses for thumbnails.
            returnValue = "Gallery127626/gallery_742528_633959_127626/" + returnValue;
        }

        return returnValue;
    }

    /**
     * Generates a unique file URL in the specified folder with the given name and extension, having an index
     * appended to it if necessary for uniqueness.
     * @param baseUrl path to the folder where the file will live.
     * @param name name for the file
     * @param extension extension of the file
     * @return A unique URL to the target location for the file in the target folder.
     */
    private static String uniqueFileUrl(String baseUrl, String name, String extension) {
        // Tries "name+extension" first, then appends 1, 2, and so on. If wallpaper.png and
        // wallpaper1.png exist, the result ends in wallpaper2.png. The check and the later write
        // are separate steps.
        int counter = 0;
        String fileName = name + extension;

        File newFile = new File(baseUrl, fileName);

        while (newFile.exists()) {
            counter++;
            fileName = name + counter + extension;
            newFile = new File(baseUrl, fileName);
        }

        return "file://" + baseUrl + File.separator + fileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor source, File destination)
            throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(source.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destination));

            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            // Rethrown so copyPhotoToGallery can delete the partial file.
            throw ioException;
        } finally {
            // Runs on success and failure alike. Closing the buffered output flushes its last
            // bytes, so the file is complete only after this block.
            try {
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                throw ioException;
            }
        }
    }

    private void setAsWallpaper(int position) {
        if (wallpaperMenuEnabled) {
            // Before Gingerbread the image is set directly, unless ChooserFallback forces the
            // chooser path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !ChooserFallback.isChooserForced()) {
                // Pre-Gingerbread handling - Set as wallpaper
                String assetName = this.getAssetPath(position);

                if (assetName != "") {
                    try {
                        // Set before setStream, because the WALLPAPER_CHANGED broadcast it
                        // triggers reads this flag.
                        this.wallpaperSetPending = true;
                        try (InputStream target = this.getResources().getAssets().open(assetName)) {
                            WallpaperManager.getInstance(this).setStream(target);
                        }

                        this.getActivityTitleForAnalytics();
                    } catch (IOException ioException) {
                        // Cleared so a later, unrelated wallpaper change does not show the success
                        // toast.
                        wallpaperSetPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
                // Post-Gingerbread handling - Set as wallpaper
            } else {
                if (wallpaperMenuEnabled) {
                    String assetName = this.getAssetPath(position);

                    if (assetName != "") {
                        // Copy this image to the gallery.
                        Uri copiedFileUri = copyPhotoToGallery(position, wallpaperMenuEnabled);

                        // Find this file in the media database.
                        Uri photoFileUri = null;

                        File photoFile = new File(copiedFileUri.getPath());
                        String photoFileAbsolutePath = photoFile.getAbsolutePath();
                        // Looks for an existing MediaStore image row whose DATA column equals the
                        // copy's absolute path.
                        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {
                                        MediaStore.Images.Media._ID
                                },
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[] {
                                        photoFileAbsolutePath
                                }, null);

                        // A matching row gives a content URI made of the images collection URI
                        // plus the row ID.
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            photoFileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(id));
                        } else if (photoFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, photoFileAbsolutePath);
                            photoFileUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // Closed on every path once the row ID has been read.
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (photoFileUri != null) {
                            // ATTACH_DATA asks another app to use the image, e.g. as a wallpaper.
                            // The grant flags let the chosen app read the content URI.
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(photoFileUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent gallerySetAsIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chooser start as its own task.
                            gallerySetAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            this.getActivityTitleForAnalytics();

                            try {
                                startActivity(gallerySetAsIntent);
                            } catch (ActivityNotFoundException anfEx) {
                                // With no app able to take the image, ChooserFallback is used when
                                // available; otherwise the image is set directly as in the
                                // pre-Gingerbread branch.
                                if (ChooserFallback.isAvailable()) {
                                    ChooserFallback.show(this);
                                } else {
                                    try {
                                        if (assetName != "") {
                                            try {
                                                this.wallpaperSetPending = true;
                                                try (InputStream target = this.getResources().getAssets().open(assetName)) {
                                                    WallpaperManager.getInstance(this).setStream(target);
                                                }

                                                this.getActivityTitleForAnalytics();
                                            } catch (IOException ioException) {
                                                wallpaperSetPending = false;

                                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npx) {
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
     * Creates an intent that shares the selected image.
     * @param imagePosition Position in the grid of the selected image.
     * @return An intent that will be used to share the image, or null.
     */
    private Intent getShareImageIntent(int imagePosition) {
        Intent shareIntent = null;

        // Returns null without building anything when sharing is disabled.
        if (this.shareMenuEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String assetName = getAssetPath(imagePosition);

            if (assetName != "") {
                // The stream is a content URI naming the app's asset provider authority followed
                // by the asset path. The receiving app reads the image through that provider, not
                // from a file.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.syvavo.bestmobilelegendswallpaper.provider.FileAssetProvider/" + assetName));

                // Wrapped in a chooser so the user picks the target app each time.
                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            } else {
                shareIntent = null;
            }
        }

        return shareIntent;
    }

    /**--------------
     * Private classes
     *--------------*/
    /**
     * Broadcast receiver that shows a confirmation when the wallpaper changes after this activity set it.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores wallpaper changes that this activity did not start.
            if (Gallery127626.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                // Cleared so the toast is shown once per change.
                Gallery127626.this.wallpaperSetPending = false;
            }
        }
    }

    /**--------------
     * Adapters
     *--------------*/
    public final class PhotoGridAdapter extends RecyclerView.Adapter {
        private Context context;

        @SuppressWarnings("unused")
        private final LayoutInflater inflater;

        private ImageCache imageLoader = null;

        int photoIndexArrayId = R.array.Gallery127626_photo_index_files;

        Resources resources = Gallery127626.this.getResources();

        /**
         * Read once when the adapter is built; its length is the item count.
         */
        String[] photoFiles = resources.getStringArray(photoIndexArrayId);

        public PhotoGridAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            // Thumbnails are loaded through the shared ImageCache instance.
            this.imageLoader = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder typedHolder = (ThumbnailHolder) holder;

            if (typedHolder != null) {
                // If the holder has a thumbnail, begin the process of binding and loading the image.
                if (typedHolder.thumbnail != null) {
                    // The thumbnail path uses the same folder prefix as getAssetPath, but file
                    // names from the index-files array.
                    String assetPath = "Gallery127626/gallery_742528_633959_127626/" + photoFiles[position];

                    ImageLoadTarget target = new ImageLoadTarget(typedHolder.thumbnail, assetPath);

                    // The tag holds the path the view currently wants while a load may still be
                    // pending.
                    typedHolder.thumbnail.setTag(assetPath);

                    BitmapDrawable drawable = imageLoader.load(assetPath, target);

                    // A non-null drawable is shown at once and the tag is cleared. A null result
                    // leaves the tag set for the load started with target.
                    if (drawable != null) {
                        typedHolder.thumbnail.setImageDrawable(drawable);
                        typedHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(view);
        }

        /**--------------
         * View holders
         * -------------*/
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);

                // The long-press menu is registered only when it has at least one item to show.
                if (Gallery127626.this.wallpaperMenuEnabled || Gallery127626.this.shareMenuEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Makes each thumbnail a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                // The adapter position of this holder becomes the index passed to the detail
                // activity.
                int index = this.getAdapterPosition();

                // Launch an activity to show full screen version of the selected image.
                Intent launchIntent;
                try {
                    // The detail activity is looked up by name; if the class is not found, the tap
                    // does nothing.
                    Class<?> c = Class.forName("com.syvavo.bestmobilelegendswallpaper.Gallery127626_Content");
                    launchIntent = new Intent(Gallery127626.this, c);

                    // CLEAR_TOP reuses an existing instance of the detail activity in the task
                    // instead of stacking a new one.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // The detail activity receives the grid position under the "index_position"
                    // key.
                    launchIntent.putExtra("index_position", index);
                    IntentLauncher.launch(Gallery127626.this, launchIntent);
                } catch (ClassNotFoundException cnfex) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item ID so onContextItemSelected knows which image was
                // pressed.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (Gallery127626.this.wallpaperMenuEnabled) {
                    // Group 1 is handled as "set as wallpaper" in onContextItemSelected.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (Gallery127626.this.shareMenuEnabled) {
                    // Group 3 is handled as "share" in onContextItemSelected.
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

    }
}
