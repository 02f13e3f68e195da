/*
 * Shows a grid of photo thumbnails read from the app's assets and lets the user open a photo, set
 * it as wallpaper or share it. The adapter reads the index file list and loads each thumbnail
 * through ImageCache. Tapping a cell launches the content activity with the tapped position, and
 * long-pressing adds wallpaper (group 1) and share (group 3) menu entries whose item id is that
 * position. Wallpaper first needs write-storage permission; once it is granted, directly or
 * through onRequestPermissionsResult, applyWallpaper copies the asset into Pictures, finds or adds
 * it in MediaStore and offers an attach-data chooser. A receiver registered in onCreate and
 * unregistered in onDestroy toasts success while the pending flag is set.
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

public class Gallery127622 extends AndromoActivity
{
	/**
	 * Shared by every instance and read only by isParentReachable.
	 */
	private static final ParentChecker parentChecker = new ParentChecker();

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	ThumbnailAdapter adapter;
	/**
	 * Passed to requestPermissions from the rationale dialog; it holds
	 * WRITE_PERMISSION_REQUEST_CODE before use, so onRequestPermissionsResult recognizes the
	 * reply.
	 */
	int permissionRequestCode;
	/**
	 * -1 means the ad slot is not yet resolved; onCreate fills it from AdSlotResolver.
	 */
	int adSlotIndex = -1;
	private static final int WRITE_PERMISSION_REQUEST_CODE = 2;
	/**
	 * Remembers the photo index across the asynchronous permission request, so
	 * onRequestPermissionsResult applies the same photo the user picked.
	 */
	private int selectedItemId;
	private int lastPosition = -1;
	/**
	 * When false, the wallpaper menu entry is never added and applyWallpaper does nothing.
	 */
	private boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperUnsupported();

	private boolean shareEnabled = true;

	/**
	 * Set just before a wallpaper stream is written and cleared by the receiver or on failure; the
	 * receiver toasts only while it is true, so wallpaper changes made elsewhere show no toast.
	 */
	private boolean wallpaperPending = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Side in pixels of each square thumbnail, computed in onCreate and read by ThumbnailHolder; 0
	 * until then.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;

	private static final int LAYOUT_TYPE_LINEAR = 0;
	private static final int LAYOUT_TYPE_GRID = 1;

	/**
	 * Picks the layout manager in onCreate; only the grid layout gets the spacing decoration.
	 */
	private int layoutType = LAYOUT_TYPE_GRID;

	/**
	 * Returns the URI path to the copied file
	 *
	 * @param photoIndex    The index of the photo that is to be set as wallpaper
	 * @param asWallpaper   True if the photo is to be set as wallpaper. False if the photo is to be used as a different image
	 * @return The URI to the copied image, or null if the URI couldn't be established. If the file couldn't be copied, no file is left at the URI
	 */
	private Uri copyPhotoToPictures(final int photoIndex, final boolean asWallpaper)
	{
		Uri fileUri = null;
		// An empty path skips every step below, so the method returns null.
		final String SOURCE_ASSET_PATH = this.getPhotoAssetPath(photoIndex);

		if (SOURCE_ASSET_PATH != "")
		{
			fileUri = Uri.parse(SOURCE_ASSET_PATH);
			String imageFileExtension;
			String imageFileName;

			if (fileUri != null)
			{
				final String LAST_PATH_SEGMENT = fileUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "hero.png" gives ".png".
				imageFileExtension = LAST_PATH_SEGMENT.substring(LAST_PATH_SEGMENT.lastIndexOf("."));

				// In wallpaper mode the base name is always "wallpaper", so repeated sets become
				// wallpaper.png, wallpaper1.png and so on through uniqueFileUri.
				if (asWallpaper)
				{
					if (LAST_PATH_SEGMENT == null || "".equals(LAST_PATH_SEGMENT))
					{
						imageFileName = "wallpaper";
						imageFileExtension = ".jpg";
					}
					else
					{
						imageFileName = "wallpaper";
						imageFileExtension = LAST_PATH_SEGMENT.substring(LAST_PATH_SEGMENT.lastIndexOf("."));
					}
				}
				else
				{
					if (LAST_PATH_SEGMENT == null || "".equals(LAST_PATH_SEGMENT))
					{
						imageFileName = "image";
						imageFileExtension = ".jpg";
					}
					else
					{
						// Outside wallpaper mode the whole last segment, extension included,
						// becomes the base name.
						imageFileName = LAST_PATH_SEGMENT;
					}
				}

				File targetStorageDirectory;
				// getExternalStoragePublicDirectory exists from API 8; older builds assemble the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					targetStorageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Best Mobile Legends Wallpaper");
				}
				else
				{
					targetStorageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Best Mobile Legends Wallpaper");
				}
				// Creates the folder and any missing parents the first time a photo is copied.
				if (!targetStorageDirectory.exists())
				{
					targetStorageDirectory.mkdirs();
				}

				final String TARGET_IMAGE_ABS_PATH = targetStorageDirectory.getAbsolutePath();
				String uniqueFileUri;
				if (TARGET_IMAGE_ABS_PATH != null)
				{
					uniqueFileUri = uniqueFileUri(TARGET_IMAGE_ABS_PATH, imageFileName, imageFileExtension);
				}
				else
				{
					uniqueFileUri = null;
				}

				File destinationFile;
				if (uniqueFileUri != null)
				{
					fileUri = Uri.parse(uniqueFileUri);
					if (fileUri != null)
					{
						destinationFile = new File(fileUri.getPath());
					}
					else
					{
						destinationFile = null;
					}
				}
				else
				{
					destinationFile = null;
					fileUri = null;
				}

				if (destinationFile != null)
				{
					try
					{
						// openFd reads the asset as a file descriptor; any IOException, including
						// one for an asset that cannot be opened this way, lands in the catch
						// below.
						copyStream(getResources().getAssets().openFd(SOURCE_ASSET_PATH), destinationFile);

						// Asks the media scanner to index the new file, so that gallery apps and
						// the MediaStore lookup in applyWallpaper can see it.
						Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(mediaScannerIntent);
					}
					catch (IOException ie)
					{
						ie.printStackTrace();
						// A partial copy is removed, so the caller finds no file to offer.
						destinationFile.delete();
					}
				}
			}
		}
		// After a failed copy this still holds the URI of the deleted file; with an empty asset
		// path it is null.
		return fileUri;
	}

	/**
	 * The path is the gallery's asset folder plus the entry at photoIndex in
	 * Gallery127622_photo_files; grid positions index Gallery127622_photo_index_files, so both
	 * arrays must list the same photos in the same order.
	 */
	private String getPhotoAssetPath(final int photoIndex)
	{
		String[] fileArray = getResources().getStringArray(R.array.Gallery127622_photo_files);
		String photoFile = "";
		if (fileArray[photoIndex] != "")
		{
			photoFile = "Gallery127622/gallery_742528_633959_127622/" + fileArray[photoIndex];
		}
		else
		{
			photoFile = "";
		}

		return photoFile;
	}

	// Appends an increasing number to the file name until no existing file has that name
	private static String uniqueFileUri(String imageStorageDirectory, String fileName, String fileExtension)
	{
		String finalFileName = fileName + fileExtension;
		File destinationFile = new File(imageStorageDirectory, finalFileName);
		// For "wallpaper" and ".jpg" the candidates are wallpaper.jpg, wallpaper1.jpg,
		// wallpaper2.jpg and so on; the first missing name is used.
		int fileIncrement = 0;
		while (destinationFile.exists())
		{
			fileIncrement++;
			finalFileName = fileName + fileIncrement + fileExtension;
			destinationFile = new File(imageStorageDirectory, finalFileName);
		}

		// Built by plain concatenation, so imageStorageDirectory must be an absolute path for the
		// URI to be valid.
		return "file://" + imageStorageDirectory + File.separator + finalFileName;
	}

	/**
	 * Copies in 8 KB chunks and rethrows any failure; the caller deletes a partial destination
	 * file.
	 */
	private static void copyStream(AssetFileDescriptor fileDescriptor, File destinationFile) throws IOException
	{
		InputStream in = null;
		BufferedOutputStream out = null;
		try
		{
			byte data[] = new byte[8192];
			in = new BufferedInputStream(fileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));

			int bytesRead;
			// read returns -1 at end of stream, and only the first bytesRead bytes of the buffer
			// are valid on each pass.
			while ((bytesRead = in.read(data)) != -1)
			{
				out.write(data, 0, bytesRead);
			}
		}
		catch (IOException ie)
		{
			ie.printStackTrace();
			throw ie;
		}
		finally
		{
			// Closing out flushes its buffer to the file; a close failure is rethrown, so a
			// truncated file is reported like a read error.
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
				throw ie;
			}
		}
	}

	/**
	 * Receives the system wallpaper-changed broadcast registered in onCreate.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(final Context context, final Intent intent)
		{
			// After successfully setting a wallpaper
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Before API 9, unless the chooser is forced, the asset is streamed straight to
	 * WallpaperManager. Otherwise the photo is copied to Pictures, resolved to a MediaStore
	 * content URI and handed to an ACTION_ATTACH_DATA chooser, so the user picks the app that sets
	 * it.
	 */
	private void applyWallpaper(final int photoIndex)
	{
		if (wallpaperAllowed)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !ChooserFallback.isChooserForced())
			{
				// Set the wallpaper directly on devices older than Android 2.3
				if (wallpaperAllowed)
				{
					final String SOURCE_ASSET_PATH = this.getPhotoAssetPath(photoIndex);
					if (SOURCE_ASSET_PATH != "")
					{
						try
						{
							// Raised before setStream so the flag is already true when the
							// wallpaper-changed broadcast arrives.
							wallpaperPending = true;
							// try-with-resources closes the asset stream even when setStream
							// throws.
							try (final InputStream wallpaperStream = this.getResources().getAssets().open(SOURCE_ASSET_PATH))
							{
								WallpaperManager.getInstance(Gallery127622.this).setStream(wallpaperStream);
							}
							this.getActivityTitleForAnalytics();
						}
						catch (IOException e)
						{
							wallpaperPending = false;
							Toast.makeText(Gallery127622.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			else
			{
				if (wallpaperAllowed)
				{
					final String SOURCE_ASSET_PATH = this.getPhotoAssetPath(photoIndex);
					if (SOURCE_ASSET_PATH != "")
					{
						// wallpaperAllowed is true on this path, so the copy gets the "wallpaper"
						// file name.
						Uri fileUri = copyPhotoToPictures(photoIndex, wallpaperAllowed);

						final File FILE = new File(fileUri.getPath());
						final String FILE_PATH = FILE.getAbsolutePath();
						// Looks for an existing MediaStore row whose _data column equals the
						// copied file's absolute path.
						Cursor cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[]{MediaStore.Images.Media._ID},
								"_data=? ",
								new String[]{FILE_PATH},
								null);

						Uri returnUri = null;
						if (cursor != null && cursor.moveToFirst())
						{
							int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
							returnUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
						}
						else
						{
							// The scan broadcast runs later, so a file that is not yet indexed
							// gets a row holding only its path, giving it a content URI at once.
							if (FILE.exists())
							{
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, FILE_PATH);
								returnUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cursor != null)
						{
							cursor.close();
						}

						if (returnUri != null)
						{
							final Intent INTENT_SET_AS = new Intent(Intent.ACTION_ATTACH_DATA);
							INTENT_SET_AS.setDataAndType(returnUri, "image/*");
							INTENT_SET_AS.putExtra("mimeType", "image/*");
							// The content URI and the grant flags let the chosen app open the
							// image.
							INTENT_SET_AS.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							final Intent CHOOSER_INTENT = Intent.createChooser(INTENT_SET_AS, getString(R.string.set_as_chooser_title));
							CHOOSER_INTENT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							this.getActivityTitleForAnalytics();
							try
							{
								startActivity(CHOOSER_INTENT);
							}
							catch (ActivityNotFoundException anf)
							{
								// With no activity to handle the chooser, ChooserFallback is shown
								// if it is available; otherwise the asset is streamed directly, as
								// on old devices.
								if (ChooserFallback.isAvailable())
								{
									ChooserFallback.show(Gallery127622.this);
								}
								else
								{
									try
									{
										if (SOURCE_ASSET_PATH != "")
										{

											try
											{
												wallpaperPending = true;
												try (final InputStream wallpaperStream = this.getResources().getAssets().open(SOURCE_ASSET_PATH))
												{
													WallpaperManager.getInstance(Gallery127622.this).setStream(wallpaperStream);
												}
												this.getActivityTitleForAnalytics();
											}
											catch (IOException e)
											{
												wallpaperPending = false;
												Toast.makeText(Gallery127622.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
									catch (NullPointerException npe)
									{

									}
								}

							}
						}
					}
				}
			}
		}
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
	 * The item id carries the adapter position and the group id carries the action (1 wallpaper, 3
	 * share), as set in onCreateContextMenu; NO_POSITION goes to super.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean returnValue;
		int itemId = item.getItemId();
		if (itemId != RecyclerView.NO_POSITION)
		{
			returnValue = true;
			switch (item.getGroupId())
			{
				case 1:
				{
					// Wallpaper
					if (wallpaperAllowed)
					{
						permissionRequestCode = WRITE_PERMISSION_REQUEST_CODE;
						// Stored before the permission request so the result callback can apply
						// the same photo.
						selectedItemId = itemId;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String permissionRequest = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery127622.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												break;

										}
									}
								};
								new AlertDialog.Builder(this).setMessage(permissionRequest).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
							}
							else
							{
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										WRITE_PERMISSION_REQUEST_CODE);
							}
						}
						else
						{
							// The permission is already held, so the wallpaper is applied at once.
							applyWallpaper(selectedItemId);
						}
					}
					break;
				}
				// onCreateContextMenu adds no group 2 entries; such an item is consumed without
				// any action.
				case 2:
				{
					break;
				}
				case 3:
				{
					// Share
					if (shareEnabled)
					{
						Intent shareIntent;
						if (shareEnabled)
						{
							final Intent SEND_INTENT = new Intent(Intent.ACTION_SEND);
							SEND_INTENT.setType("image/jpeg");
							final String SOURCE_ASSET_PATH = this.getPhotoAssetPath(itemId);
							if (SOURCE_ASSET_PATH != "")
							{
								// Shares the asset through a content provider path, so nothing is
								// copied to storage; the type is image/jpeg whatever the file's
								// extension.
								SEND_INTENT.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.syvavo.bestmobilelegendswallpaper.provider.FileAssetProvider/" + SOURCE_ASSET_PATH));
								shareIntent = Intent.createChooser(SEND_INTENT, getString(R.string.share_using));
							}
							else
							{
								shareIntent = null;
							}
						}
						else
						{
							shareIntent = null;
						}
						if (shareIntent != null)
						{
							startActivity(shareIntent);
						}
					}
					break;
				}
				default:
				{
					returnValue = super.onContextItemSelected(item);
					break;
				}
			}
		}
		else
		{
			returnValue = super.onContextItemSelected(item);
		}
		return returnValue;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(this.wallpaperReceiver, wallpaperIntentFilter);

		// -1 marks an ad slot that has not been resolved yet.
		if (this.adSlotIndex == -1)
		{
			this.adSlotIndex = AdSlotResolver.resolve(this);
		}

		this.setToolbarTitle(R.string.Gallery127622_activity_title);
		this.recyclerView = findViewById(R.id.recycler);
		if (this.recyclerView != null)
		{
			// Fit square thumbnails of about a third of the smaller screen side across the screen width
			Display displayProperties = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			this.thumbnailSize = Math.min(displayProperties.getWidth() / 3, displayProperties.getHeight() / 3);
			this.columnCount = displayProperties.getWidth() / this.thumbnailSize;
			// Example: on a 1000x1600 display the size is min(333, 533) = 333, and 1000/333 = 3
			// but 1000/333.0 ≈ 3.003 > 3, so there are 4 columns, each 1000/4 = 250 wide; on
			// 1080x1920 there are exactly 3 columns of 360.
			boolean columnCountCompensation = (((double) displayProperties.getWidth() / this.thumbnailSize) > this.columnCount);
			if (columnCountCompensation)
			{
				this.columnCount += 1;
			}
			// Calculate the actual thumbnailSize assuming {@code columnCountCompensation} is applied
			this.thumbnailSize = (displayProperties.getWidth() / this.columnCount);

			// The RecyclerView's own size does not depend on the adapter contents, so item changes
			// need no relayout of the list itself.
			this.recyclerView.setHasFixedSize(true);

			switch (this.layoutType)
			{
				case LAYOUT_TYPE_LINEAR:
				{
					this.layoutManager = new LinearLayoutManager(this);
					break;
				}
				case LAYOUT_TYPE_GRID:
				{
					this.layoutManager = new GridLayoutManager(this, this.columnCount);
					break;
				}
				default:
				{
					this.layoutManager = new LinearLayoutManager(this);
					break;
				}
			}
			this.recyclerView.setLayoutManager(this.layoutManager);

			this.adapter = new ThumbnailAdapter(this);
			if (this.layoutType == LAYOUT_TYPE_GRID)
			{
				// Grid only: adds spacing between cells.
				this.recyclerView.addItemDecoration(new SpacingDecoration(Gallery127622.this, 4.0F));
			}
			this.recyclerView.setAdapter(this.adapter);
		}

		final LinearLayout ADLAYOUT = this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, ADLAYOUT);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		// Parent activity class names come from a resource array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adapter over Gallery127622_photo_index_files; its positions are the photo indexes passed on
	 * by clicks and context menu items.
	 */
	public final class ThumbnailAdapter extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		private Context context;
		int photoIndexArrayId = R.array.Gallery127622_photo_index_files;
		/**
		 * Field initializers run at construction using the activity's resources, so the adapter is
		 * created in onCreate, after the activity is set up.
		 */
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(this.photoIndexArrayId);
		// Image loading data
		private ImageCache imageLoader = null;

		public ThumbnailAdapter(Context context)
		{
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.imageLoader = ImageCache.getInstance(this.context);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type)
		{
			final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(itemView);
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder cellHolder, final int position)
		{
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) cellHolder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null)
			{
				final String SOURCE_ASSET_PATH = "Gallery127622/gallery_742528_633959_127622/" + photoFiles[position];
				ImageLoadTarget target = new ImageLoadTarget(thumbnailHolder.thumbnail, SOURCE_ASSET_PATH);
				// Replace any preexisting ImageLoadTarget objects stored as a tag value
				thumbnailHolder.thumbnail.setTag(SOURCE_ASSET_PATH);
				// When load returns a drawable it is shown at once and the tag is cleared;
				// otherwise the target receives the image later.
				BitmapDrawable cachedImage = this.imageLoader.load(SOURCE_ASSET_PATH, target);
				if (cachedImage != null)
				{
					thumbnailHolder.thumbnail.setImageDrawable(cachedImage);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount()
		{
			return this.photoFiles.length;
		}

		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public ThumbnailHolder(View binderView)
			{
				super(binderView);
				binderView.setOnClickListener(this);
				// The context menu listener is attached only when at least one action is enabled,
				// so no empty menu can appear.
				if (wallpaperAllowed || shareEnabled)
				{
					binderView.setOnCreateContextMenuListener(this);
				}
				thumbnail = binderView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// The square side comes from the calculation in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(final View clickedView)
			{
				// getAdapterPosition can be NO_POSITION when the holder is no longer bound; the
				// value is passed on unchanged.
				int clickedIndexPosition = getAdapterPosition();
				// Launch the Content activity for this gallery
				try
				{
					// The content activity is looked up by name at runtime; if it is missing, the
					// click is ignored.
					final Class<?> CONTENT_CLASS = Class.forName("com.syvavo.bestmobilelegendswallpaper.Gallery127622_Content");
					final Intent INTENT_CONTENT = new Intent(Gallery127622.this, CONTENT_CLASS);
					INTENT_CONTENT.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					INTENT_CONTENT.putExtra("index_position", clickedIndexPosition);
					IntentLauncher.launch(Gallery127622.this, INTENT_CONTENT);
				}
				catch (ClassNotFoundException ce)
				{

				}
			}

			@Override
			public final void onCreateContextMenu(final ContextMenu menu, final View actionView, final ContextMenu.ContextMenuInfo menuInfo)
			{
				int positionIndex = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperAllowed)
				{
					// Group id selects the action and item id carries the position;
					// onContextItemSelected reads both back.
					menu.add(1, positionIndex, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, positionIndex, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return this.getString(R.string.Gallery127622_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults)
	{
		switch (requestCode)
		{
			case WRITE_PERMISSION_REQUEST_CODE:
			{
				// An empty grantResults means the request was interrupted; it is treated like a
				// denial and nothing is applied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					applyWallpaper(this.selectedItemId);
				}
				break;
			}
			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}
}
