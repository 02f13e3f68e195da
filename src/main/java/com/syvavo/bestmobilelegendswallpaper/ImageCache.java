/*
 * Keeps thumbnails in one process-wide LRU cache, keyed by asset path. load() returns a hit at
 * once. On a miss it queues the read on a single background thread, decodes the asset, stores it
 * and posts the drawable to an ImageLoadTarget on the main looper. A caller shows a returned
 * drawable itself and leaves the miss case to the target.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's thumbnails, read from its assets off the main thread and kept in memory.
 */
public final class ImageCache
{
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread reads the assets one after another, in the order load() queues them.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    // An eighth of the heap, counted in bytes
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8))
    {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable drawable)
        {
            // Weighs each entry by its bitmap's bytes, so the maximum set above is a byte budget.
            // For example, a 200 by 300 ARGB_8888 thumbnail counts 240,000.
            return drawable.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context context)
    {
        // Keeps the application context rather than the caller's screen, because the singleton
        // outlives any one screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls on different threads do not build two caches.
     */
    public static synchronized ImageCache getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once; otherwise returns null and hands the drawable to the
     * target on the main thread once it is loaded.
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadTarget target)
    {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null)
        {
            return cached;
        }
        loader.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try (InputStream in = context.getAssets().open(assetPath))
                {
                    // Runs on the loader thread. LruCache locks its own get and put, so this put
                    // and the get on the main thread work on the same map.
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                    cache.put(assetPath, drawable);
                    // Posted rather than called directly, so the target touches its view only on
                    // the main thread.
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            target.onLoaded(drawable);
                        }
                    });
                }
                catch (IOException ex)
                {
                    // On a read failure nothing is cached and the target is never called, so the
                    // view keeps what it showed.
                    ex.printStackTrace();
                }
            }
        });
        return null;
    }
}
