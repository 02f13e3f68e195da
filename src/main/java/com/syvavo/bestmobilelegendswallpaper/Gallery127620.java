/*
 * Shows bundled photo assets as a grid of thumbnails and lets the user open one, share it, or set
 * it as wallpaper from a long-press menu. The adapter reads thumbnail names from one string array,
 * and getPhotoPath reads full-size names from another; both are looked up by the same position
 * under one asset folder. Each menu item carries the adapter position as its item id and the
 * action as its group id, and onContextItemSelected acts on that pair. To set a wallpaper the app
 * needs storage write permission; it then copies the asset to the public pictures folder,
 * registers it with the media store and offers a "set as" chooser, or falls back to
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows a
 * success toast when a wallpaper change arrives while wallpaperInProgress is set.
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

public class Gallery127620 extends AndromoActivity
{
	/**
	 * Index selected for context menu actions (wallpaper, share, etc.)
	 */
	private int selectedPosition;
	/**
	 * Number of columns used for display
	 */
	private int columnCount = 0;
	
	/**
	 * Which layout is being used
	 * 0 - List
	 * 1 - Grid
	 */
	private int layoutType = 1;
	/**
	 * Flag to display wallpaper set options
	 */
	private boolean wallpaperAllowed = ! DeviceCapabilities.isWallpaperUnsupported();
	/**
	 * Flag to display share options
	 */
	private boolean shareEnabled = true;
	
	/**
	 * BroadcastReceiver to monitor when the wallpaper has been changed
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
	/**
	 * Flag that indicates that a wallpaper set is in progress
	 */
	private boolean wallpaperInProgress = false;
	
	/**
	 * Ad slot from AdSlotResolver, -1 until resolved
	 */
	private int adSlotIndex = -1;
	
	/**
	 * Checks whether the parent activity is reachable
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	
	/**
	 * Target pixel size for thumbnail images
	 */
	private int thumbnailSize = 0;
	private int lastPosition = RecyclerView.NO_POSITION;
	/**
	 * Pending request code for permission requests
	 */
	int pendingRequestCode;
	
	/**
	 * Recycler view that will hold the image thumbnails
	 */
	protected RecyclerView recycler;
	/**
	 * Layout Manager used by the recycler
	 */
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Built in onCreate only when the layout has a recycler view, so it stays null otherwise.
	 */
	PhotoAdapter adapter;
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery127620_activity_title);
	}
	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}
	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}
	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	/**
	 * True if this Activity is a detail page. False otherwise.
	 */
	@Override
	protected boolean isDetailActivity()
	{
	    return false;
	}
	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.isReachable(this, "material");
	}
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id holds the adapter position set in onCreateContextMenu, not a menu constant;
		// the group id picks the action.
		final int position = item.getItemId();
		// A holder that is being removed or laid out reports NO_POSITION, so such items are passed
		// to the base class instead of indexing the photo arrays.
		if(position == RecyclerView.NO_POSITION) return super.onContextItemSelected(item);
		
		switch(item.getGroupId())
		{
			case 1: //Wallpaper
				if(wallpaperAllowed)
				{
					// The request code routes the permission result to case 2 in
					// onRequestPermissionsResult, and the position is stored because that callback
					// arrives later without it.
					pendingRequestCode = 2;
					selectedPosition = position;
					// The wallpaper path copies the asset to external storage, so it can only run
					// directly when write permission is already granted; otherwise a rationale
					// dialog or a plain request comes first.
					if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
					{
						// Should we show an explanation?
						if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							String message = getString(R.string.file_save_permission_request);
							// Both buttons share this listener; only the positive button requests
							// the permission, so cancelling leaves the wallpaper unchanged.
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
							{
								@Override
								public final void onClick(DialogInterface dialog, int which)
								{
									switch (which)
									{
										case DialogInterface.BUTTON_POSITIVE:
											//Yes button clicked
											ActivityCompat.requestPermissions(Gallery127620.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
											break;
										default:
											break;
									}
								}
							};
							
							android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
							alert.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						}
						else
						{
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
						}
					}
					else setAsWallpaper(selectedPosition);
				}
				break;
			// Group 2 is consumed without action; onCreateContextMenu adds only groups 1 and 3.
			case 2:
				break;
			case 3: //Share
				if(shareEnabled)
				{
					Intent intent = null;
					if(shareEnabled)
					{
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						
						// An empty path means the array entry names no file, and then no share
						// intent is started.
						String photoPath = getPhotoPath(position);
						if(photoPath != "")
						{
							// The stream URI is the provider authority followed by the
							// asset-relative path, so the receiving app reads the asset through
							// that provider.
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.syvavo.bestmobilelegendswallpaper.provider.FileAssetProvider/" + photoPath));
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						}
						else intent = null;
					}
					if(intent != null) startActivity(intent);
				}
				break;
			default: return super.onContextItemSelected(item);
		}
		// Returning true marks the item as handled, even when a disabled flag meant nothing was
		// done.
		return true;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered here so it is active before any wallpaper can be set; onDestroy removes it.
		final IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		registerReceiver(wallpaperChangedReceiver, filter);
		
		// -1 means not yet resolved, so the resolver runs at most once per instance.
		if(adSlotIndex == -1) adSlotIndex = AdSlotResolver.resolve(this);
		
		setToolbarTitle(R.string.Gallery127620_activity_title);
		
		recycler = findViewById(R.id.recycler);
		if(recycler != null)
		{
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			//Thumbnails start at a third of the shorter side, then columns are fitted to the width
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			// Rounds the column count up whenever the width is not an exact multiple, so
			// thumbnails shrink rather than leave a gap; for 1080x1920, 1080 / 360 is exactly 3
			// and stays 3.
			if(columnCount < (double) display.getWidth() / thumbnailSize) columnCount++;
			// Recomputed so that columnCount times thumbnailSize never exceeds the width;
			// ThumbnailHolder uses this value as the square side.
			thumbnailSize = display.getWidth() / columnCount;
			
			// The item count comes from a fixed resource array, so item changes never resize the
			// recycler itself.
			recycler.setHasFixedSize(true);
			
			// layoutType is 1 here, so the grid with columnCount columns is chosen; any other
			// value gives a single-column list.
			switch(layoutType)
			{
				case 0: layoutManager = new LinearLayoutManager(this);
				break;
				case 1: layoutManager = new GridLayoutManager(this, columnCount);
				break;
				default: layoutManager = new LinearLayoutManager(this);
				break;
			}
			
			recycler.setLayoutManager(layoutManager);
			
			adapter = new PhotoAdapter(this);
			
			// Spacing is only added in grid mode.
			if(layoutType == 1) recycler.addItemDecoration(new SpacingDecoration(this, 4f));
			recycler.setAdapter(adapter);
		}
		
		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreate.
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
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch(requestCode)
		{
			case 2: //Wallpaper
			{
				// An interrupted request can return empty arrays, so the length is checked before
				// reading the first result; selectedPosition was stored when the menu item was
				// chosen.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					setAsWallpaper(selectedPosition);
			}
			break;
			// Codes this activity did not issue are left to the base class.
			default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
	@Override
	protected void setContentView()
	{
		// The layout must supply R.id.recycler and R.id.contentAdLayout, which onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * Copies an asset to external storage, and asks the media scanner to add it
	 * @param position	Position of file to copy
	 * @param isWallpaper	If the file is a wallpaper
	 * @return	Returns the file URI of the copy, or null if there is no photo path
	 */
	private Uri copyAssetToGallery(int position, boolean isWallpaper)
	{
		// An asset-relative path such as the folder prefix plus the file name, or an empty string.
		String photoPath = getPhotoPath(position);
		
		if(photoPath != "")
		{
			// Parsed as a URI only to take its last segment, the bare file name.
			Uri photoUri = Uri.parse(photoPath);
			Uri photoFileUri = null;
			
			if(photoUri != null)
			{
				String fileName = photoUri.getLastPathSegment();
				// The extension keeps its dot, so "hero.jpg" gives ".jpg".
				String fileExt = fileName.substring(fileName.lastIndexOf("."));
				
				// For wallpapers only the extension is kept and the name becomes "wallpaper", so
				// repeated copies land as wallpaper.jpg, wallpaper1.jpg and so on.
				if(isWallpaper)
				{
					//Wallpapers are saved under the name "wallpaper"
					if(fileName == null || "".equals(fileName))
					{
						fileName = "wallpaper";
						fileExt = ".jpg";
					}
					else
					{
						fileExt = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper"; 
					}
				}
				else
				{
					if(fileName == null || "".equals(fileName))
					{
						fileName = "image";
						fileExt = ".jpg";
					}
				}
				
				File picDir;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					//If supporting 2.2+, access new method to find pictures directory
					picDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Best Mobile Legends Wallpaper");
				}
				else
				{
					//If supporting 2.1 -, hardcode pictures directory
					picDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Best Mobile Legends Wallpaper");
				}
				
				// The mkdirs result is not checked; if the folder cannot be made, the copy below
				// fails with an IOException.
				if(! picDir.exists()) picDir.mkdirs();
				
				String destFilePath = null;
				String destPicDirPath = picDir.getAbsolutePath();
				if(destPicDirPath != null)
				{
					destFilePath = uniqueFilePath(destPicDirPath, fileName, fileExt);
				}
				if(destFilePath != null)
				{
					photoFileUri = Uri.parse(destFilePath);
				}
				File photoFile = null;
				if(photoFileUri != null)
				{
					photoFile = new File(photoFileUri.getPath());
				}
				
				if(photoFile != null)
				{
					try
					{
						// AssetManager.openFd only works for assets stored uncompressed in the
						// package; a compressed asset throws, which ends in the catch below.
						copyAssetToFile(getResources().getAssets().openFd(photoPath), photoFile);
						// The media scanner broadcast makes the new file visible to gallery apps.
						sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photoFileUri));
					}
					catch(IOException e)
					{
						e.printStackTrace();
						// A partial copy is removed, so the caller finds no file to offer.
						photoFile.delete();
					}
				}
			}
			// The URI is returned even if the copy failed and the file was deleted, so callers
			// must check that the file exists.
			return photoFileUri;
		}
		return null;
	}
	/**
	 * Retrieves photo path string for a given position in the array
	 * @param position	Position in the index of the desired photo
	 * @return	Returns photo path string
	 */
	private String getPhotoPath(int position)
	{
		// Full-size names are indexed by the same position as the adapter's thumbnail array, so
		// the two arrays must stay in the same order; a position past the end throws.
		String[] photoArray = getResources().getStringArray(R.array.Gallery127620_photo_files);
		// An empty entry stays empty, which callers treat as "no photo".
		return photoArray[position] == "" ? "" : "Gallery127620/gallery_742528_633959_127620/" + photoArray[position];
	}
	
	/**
	 * Adds a counter before the extension until the name is free: with wallpaper.jpg and
	 * wallpaper1.jpg present, the pre-increment yields wallpaper2.jpg.
	 */
	private static String uniqueFilePath(String parentDir, String fileTitle, String fileExt)
	{
		int count = 0;
		String fileName = fileTitle + fileExt;
		File check = new File(parentDir, fileName);
		
		while(check.exists())
		{
			fileName = fileTitle + ++count + fileExt;
			check = new File(parentDir, fileName);
		}
		return "file://" + parentDir + File.separator + fileName;
	}
	/**
	 * Copies in 8 KB chunks, closes both streams, and rethrows any IOException so the caller can
	 * delete a partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor file, File outFile) throws IOException
	{
		BufferedInputStream bin = null;
		BufferedOutputStream bout = null;
		try
		{
			final byte[] b = new byte[8192];
			bin = new BufferedInputStream(file.createInputStream());
			bout = new BufferedOutputStream(new FileOutputStream(outFile));
			
			int read;
			// read returns -1 at end of stream; only the bytes actually read are written, since
			// the last chunk is usually short.
			while((read = bin.read(b)) != -1)
            {
                bout.write(b, 0, read);
            }
		}
		catch(IOException e)
		{
			e.printStackTrace();
            throw e;
		}
		finally
		{
			// Closing the buffered output flushes its last bytes, so an error here is rethrown
			// like a copy error.
			try
			{
				if(bin != null) bin.close();
				if(bout != null) bout.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
	            throw e;
			}
		}
	}
	
	private void setAsWallpaper(int position)
	{
		if(! wallpaperAllowed) return;
		
		// On Gingerbread or later, or when ChooserFallback forces it, the image goes through a
		// media store URI and a chooser; older systems set the stream directly below.
		if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || ChooserFallback.isChooserForced()) && wallpaperAllowed)
		{
			String photoPath = getPhotoPath(position);
	    	if(photoPath != "")
	    	{
				// wallpaperAllowed is true here, so the copy is saved under the "wallpaper" name.
				Uri photoUri = copyAssetToGallery(position, wallpaperAllowed);
				File photoFile = new File(photoUri.getPath());
				String photoFilePath = photoFile.getAbsolutePath();
				Uri wallpaperUri = null;
				
				//Look the copy up in the media store, or add it there
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { photoFilePath }, null);
				// The "_data" column holds the file path; an existing row's id is appended to the
				// images URI.
				if(cursor != null && cursor.moveToFirst())
				{
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				}
				else if(photoFile.exists())
				{
					// A row is inserted only when the copy exists, so a failed copy leaves
					// wallpaperUri null and nothing is launched.
					ContentValues values = new ContentValues();
					values.put("_data", photoFilePath);
					wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				if(cursor != null) cursor.close();
				
				if(wallpaperUri != null)
				{
		    		// ATTACH_DATA asks other apps to use the image, for example as wallpaper; the
		    		// grant flags let the chosen app open the content URI.
		    		Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
		    		wallpaperIntent.setDataAndType(wallpaperUri, "image/*");
		    		wallpaperIntent.putExtra("mimeType", "image/*");
		    		wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		    		
		    		Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
		    		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		
		    		getActivityTitleForAnalytics();
		    		try
		    		{
		    			startActivity(chooserIntent);
		    		}
		    		catch(ActivityNotFoundException ex)
		    		{
		    			// Reached only when no activity can handle the chooser.
		    			if(ChooserFallback.isAvailable())
		    			{
		    				ChooserFallback.show(this);
		    			}
		    			else
		    			{
		    				//No chooser available, set the wallpaper directly
		    				try
		    				{
		    					if(photoPath != "")
		    					{
		    						try
		    						{
		    							// The flag is set before setStream so the
		    							// WALLPAPER_CHANGED broadcast shows the success toast; it
		    							// is cleared on failure so a later change gives no false
		    							// toast.
		    							wallpaperInProgress = true;
		    							// Streams straight from the asset rather than from the
		    							// gallery copy.
		    							try(InputStream is = getResources().getAssets().open(photoPath))
		    							{
		    								WallpaperManager.getInstance(this).setStream(is);
		    							}
		    							getActivityTitleForAnalytics();
		    						}
		    						catch(IOException e)
		    						{
		    							wallpaperInProgress = false;
		    							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    						}
		    					}
		    				}
		    				catch(NullPointerException e) {}
		    			}
		    		}
				}
			}
		}
		else if(wallpaperAllowed)
		{
			String photoPath = getPhotoPath(position);
			if(photoPath != "")
	    	{
	    		try
				{
	    			// Same direct path as the fallback above: flag first, reset on failure with a
	    			// toast.
	    			wallpaperInProgress = true;
					try(InputStream is = getResources().getAssets().open(photoPath))
					{
						WallpaperManager.getInstance(this).setStream(is);
					}
					getActivityTitleForAnalytics();
				}
				catch(IOException e)
				{
					wallpaperInProgress = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
	}
	
	public final class PhotoAdapter extends RecyclerView.Adapter
    {
		/**
		 * Loads the thumbnail images
		 */
		private ImageCache imageLoader = null;
		/**
		 * Resource ID of the index string array
		 */
		int photoArrayId = R.array.Gallery127620_photo_index_files;
		/**
		 * Resources that have been loaded with context
		 */
		Resources resources = getResources();
		/**
		 * The string array that contains the file names
		 */
		String[] photoNames = resources.getStringArray(photoArrayId);
		
		private Context context;
        private final LayoutInflater inflater;
        
        public PhotoAdapter(Context context)
        {
        	this.context = context;
        	inflater = LayoutInflater.from(context);
        	imageLoader = ImageCache.getInstance(context);
        }

        @Override
		public final int getItemCount()
		{
			// The thumbnail array sets the item count, so each position must also be valid in the
			// full-size array.
			return photoNames.length;
		}
        
        @Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
    		ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
    		if(thumbHolder != null)
    		{
    			if(thumbHolder.thumbnail != null)
    			{
    				/**
    				 * Asset path of the image
    				 */
    				String url = "Gallery127620/gallery_742528_633959_127620/" + photoNames[position];
    				ImageLoadTarget target = new ImageLoadTarget(thumbHolder.thumbnail, url);
    				
    				// The tag records the asset this view now expects; it is cleared when the
    				// cache returns a drawable at once.
    				thumbHolder.thumbnail.setTag(url);
    				
    				// A null result means no drawable was returned yet, so the view keeps its tag
    				// and current image.
    				BitmapDrawable newDrawable = imageLoader.load(url, target);
    				if(newDrawable != null)
    				{
    					thumbHolder.thumbnail.setImageDrawable(newDrawable);
    					thumbHolder.thumbnail.setTag(null);
    				}
    			}
    		}
        }
        @Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
        	View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v);
        }
        
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
        	ImageView thumbnail = null;
			
        	public ThumbnailHolder(View v)
			{
        		super(v);
        		v.setOnClickListener(this);
        		// Long press offers a menu only when at least one of its actions is enabled.
        		if(wallpaperAllowed || shareEnabled) v.setOnCreateContextMenuListener(this);
				
				thumbnail = v.findViewById(R.id.thumbnail);
				if(thumbnail != null)
				{
    	        	// Square thumbnails sized in onCreate, so columnCount of them fill the width.
    	        	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}
			
			@Override
			public final void onClick(View v)
			{
            	final int position = getAdapterPosition();
				try
                {
					// The detail activity is looked up by name; if that class is not present, the
					// click does nothing.
					Class<?> classFile = Class.forName("com.syvavo.bestmobilelegendswallpaper.Gallery127620_Content");

					Intent intent = new Intent(Gallery127620.this, classFile);
					// CLEAR_TOP reuses an existing detail activity in the task and removes any
					// activities above it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					intent.putExtra("index_position", position);
					IntentLauncher.launch(Gallery127620.this, intent);
				}
				catch(ClassNotFoundException e){}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// Item id carries the position and the group id the action; onContextItemSelected
				// reads both back.
				if(wallpaperAllowed) menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				if(shareEnabled) menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
			}
        }
    }
	/**
	 * Toasts only for a change this activity started, then clears the flag so later wallpaper
	 * changes from elsewhere stay silent.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{	    
	    @Override
	    public final void onReceive(Context context, Intent intent)
	    {
	    	if(wallpaperInProgress)
	    	{
	    		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperInProgress = false;
	    	}
	    }
	}
}
