/*
 * Application subclass that sets up shared services once, when the process starts. onCreate caches
 * the application context and reads the debuggable flag. It then hands the context to ToastUtil,
 * opens the GreenDao session, builds an HTTP logging interceptor, sets the XPopup primary color
 * and installs the image loader. The static getters expose the cached context and a debug flag
 * that also asks DebugConfig.
 */
package com.dalberen.colortools.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.dalberen.colortools.app.config.DebugConfig;
import core.common.app.image.loader.ImageLoaderConfig;
import core.common.app.image.loader.media.MediaConfig;
import okhttp3.logging.HttpLoggingInterceptor;
import app.util.AppLog;
import app.util.DeviceUtil;
import app.util.ToastUtil;
import app.util.db.GreenDaoManager;

import com.dalberen.colortools.R;
import com.lxj.xpopup.XPopup;

public class MyApp extends Application {
	
	public static final String TAG = "MyApp";
	/**
	 * Built by initLogger at BASIC level, with every message going to AppLog under TAG; it is null
	 * until onCreate has run.
	 */
	public static HttpLoggingInterceptor loggingInterceptor;
	
	private static boolean debugMode = false;
	private static Context appContext;
	
	private void initAppConfig() {
		DeviceUtil.initDebuggable(getApplicationContext());
		debugMode = DeviceUtil.isDebuggable();
	}
	
	private void initDataCenter() {
		GreenDaoManager.initSession();
	}
	
	private void initImageLoader() {
		ImageLoaderConfig imageLoaderConfig = ImageLoaderConfig.getInstance();
		// Assigns only when MediaConfig holds a different loader, so repeated calls keep the same
		// singleton in place.
		if (MediaConfig.imageLoader != imageLoaderConfig) {
			MediaConfig.imageLoader = imageLoaderConfig;
		}
	}
	
	private void initLogger() {
		loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
			@Override
			public void log(String message) {
				AppLog.log(TAG, "log: " + message);
			}
		});
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
	}
	
	private void initUtils() {
		ToastUtil.setContext(getContext());
	}
	
	private void cacheAppContext() {
		appContext = getApplicationContext();
	}
	
	public static Context getContext() {
		return appContext;
	}
	
	public static boolean getIsDebug() {
		try {
			// True if the device build is debuggable or DebugConfig says so; any exception from
			// DebugConfig gives false instead.
			return debugMode || DebugConfig.isDebugEnabled();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化
		cacheAppContext();
		initAppConfig();
		// Must come after cacheAppContext, because initUtils passes getContext() to ToastUtil and
		// appContext is null before that.
		initUtils();
		initDataCenter();
		initLogger();
		XPopup.setPrimaryColor(getResources().getColor(R.color.colorPrimary));
		initImageLoader();
	}
}
