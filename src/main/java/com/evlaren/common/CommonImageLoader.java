/*
 * Provides one shared image loader, set up once with fixed options, and displays images into views
 * with disk caching but no memory caching.
 */
package com.evlaren.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evlaren.application.EvlarenApplication;

public class CommonImageLoader extends ImageLoader {
	private volatile static CommonImageLoader instance;
	
	/**
	 * Bitmaps are kept on disk only and scaled exactly to the view size, with the full 32-bit ARGB
	 * config.
	 */
	private static DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(false)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.ARGB_8888)
	.imageScaleType(ImageScaleType.EXACTLY)
	.displayer(new SimpleBitmapDisplayer()) 
	.build();
	/**
	 * Built when the class loads, so EvlarenApplication.app must already be set before any
	 * image-loader method is first called.
	 */
	private static ImageLoaderConfiguration config= new ImageLoaderConfiguration.Builder(
			EvlarenApplication.app
			.getApplicationContext())
			.threadPriority(Thread.NORM_PRIORITY)
			.memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory()
			.build();
	
	/**
	 * Hides the static ImageLoader.getInstance, so callers going through this class get the
	 * configured shared loader rather than an uninitialised one.
	 */
	public static ImageLoader getInstance()
	{
		return getCommonInstance();
	}

	/**
	 * Double-checked locking over the volatile field: only the first caller pays for the lock, and
	 * init runs exactly once.
	 */
	public static CommonImageLoader getCommonInstance() {
		if (instance == null) {
			synchronized (CommonImageLoader.class)
			{
				if (instance == null) {
					// Published only once initialised, so another thread never sees it before init.
					CommonImageLoader loader = new CommonImageLoader();
					loader.init(config);
					instance = loader;
				}
			}
		}
		return instance;
	}

	public void loadImage(ImageView imageView, String uri) {
		super.displayImage(uri, imageView, displayImageOptions);
	}
	

}
