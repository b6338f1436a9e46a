/*
 * Application singleton whose onCreate stores itself in a static field, creates the shared
 * preferences wrapper, configures the global image loader and a default set of display options,
 * and then starts the cloud SDK, the logger and Hawk storage. Other classes reach these objects
 * through getInstance(), as UserLoginActivity does to save the city list. Type holds two int
 * constants, one for owner and one for customer.
 */
package com.torneza.bo;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.avos.avoscloud.AVOSCloud;
import com.torneza.config.BaseSharedPreferences;
import com.torneza.itf.ISharedPreferencesFactory;
import com.torneza.rxAndroid.SimpleSubscriber;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class MyApplication extends Application {

	/**
	 * Assigned in onCreate; getInstance returns null before that runs.
	 */
	private static MyApplication instance = null;
	public ISharedPreferencesFactory mSharedPreferencesFactory;
	public ImageLoader imageLoader;
	public DisplayImageOptions imageOptions;

	@Override
	public void onCreate() {
		// Set first, before anything else in onCreate, so the instance and preferences are
		// available to everything that follows.
		instance = this;
		mSharedPreferencesFactory = new BaseSharedPreferences(this);
		super.onCreate();

		imageLoader = initImageLoader(getApplicationContext());
		imageOptions = initDisplayImageOptions(0, 0, 0);
		initAVOS();
	}

	private void initAVOS() {
		String appId = "YOUR_AVOS_APP_ID";
		String appKey = "YOUR_AVOS_APP_KEY";
		AVOSCloud.initialize(this, appId, appKey);
		AVOSCloud.setDebugLogEnabled(true);
		Logger.init("OkHttp").methodOffset(0)
				.methodCount(4).logLevel(LogLevel.FULL);
		// Hawk is backed by SQLite storage and built through an Rx observable; the subscriber only
		// logs whether setup succeeded or failed.
		Hawk.init(this)
				.setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
				.setStorage(HawkBuilder.newSqliteStorage(this))
				.setLogLevel(com.orhanobut.hawk.LogLevel.FULL)
				.buildRx()
				.subscribe(new SimpleSubscriber<Boolean>() {
					@Override
					public void onNext(Boolean aBoolean) {
						Logger.i("Hawk init success:%s", aBoolean);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						Logger.i("Hawk init failure:%s", e.toString());
					}
				});

	}

	/**
	 * 图片缓存初始化 ImageLoaderConfiguration.Builder Configuration 缓存图片配置
	 * 
	 * DisplayImageOptions 显示图片配置
	 * 
	 * ImageLoader 显示图片类
	 */
	public ImageLoader initImageLoader(Context context) {
		// One eighth of the heap limit becomes the memory cache. Example: a 256 MB limit
		// (268435456) gives a 33554432-byte (32 MB) cache.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int mCacheSize = maxMemory / 8;

		// 创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 1).threadPoolSize(5)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(100 * 1024 * 1024) // 100Mb
				.memoryCache(new UsingFreqLimitedMemoryCache(mCacheSize))
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();

		// Configures the shared ImageLoader singleton and returns that same instance.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		return imageLoader;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * 初始化DisplayImageOptions
	 * 
	 * @param defaultImgID
	 *            默认图片ID
	 * @param emptyUriImgID
	 *            没有uri时显示图片
	 * @param failImgID
	 *            加载失败时显示图片
	 * @return DisplayImageOptions
	 */
	public DisplayImageOptions initDisplayImageOptions(int defaultImgID,
			int emptyUriImgID, int failImgID) {
		// EXACTLY scaling combined with RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888)
		// keeps decoded bitmaps small. Example: a 1000x1000 image takes 2 MB rather than 4 MB.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			// 设置图片在下载期间显示的图片
			.showImageOnLoading(defaultImgID)
			// 设置图片Uri为空时显示的图片
			.showImageForEmptyUri(emptyUriImgID)
			// 设置图片加载/解码过程中错误时候显示的图片
			.showImageOnFail(failImgID)
			// 设置下载的图片是否缓存在内存中
			.cacheInMemory(true)
			// 设置下载的图片是否缓存在SD卡中
			.cacheOnDisk(true)
			// 是否考虑图片的EXIF参数
			.considerExifParams(true)
			// 设置图片的缩放比例
			.imageScaleType(ImageScaleType.EXACTLY)
			// 设置图片的解码类型，构建完成
			.bitmapConfig(Bitmap.Config.RGB_565).build();

		return options;
	}

	/**
	 * Int codes for the two record kinds: OWNER is 1 and CUSTOMER is 2.
	 */
	public interface Type{
		int OWNER = 1;
		int CUSTOMER = 2;
	}
}
