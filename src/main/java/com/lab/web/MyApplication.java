/*
 * Sets up process-wide state when the app starts, in a fixed order. It publishes itself as a
 * static singleton and copies the stored user id and type into static fields. It records the
 * screen size in portrait form, with scale factors, in AppInfo, and installs the exception
 * handler. It then turns off Umeng page-duration tracking and creates the camera cache directory
 * that activities write thumbnails into. Other code reads these statics, so they keep their
 * defaults until onCreate has run.
 */
package com.lab.web;

import android.util.DisplayMetrics;

import com.baidu.frontia.FrontiaApplication;
import com.lab.web.common.AppInfo;
import com.lab.web.common.Constants;
import com.lab.web.common.file.SharePreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyApplication extends FrontiaApplication {
	public static final String SP_FILE_NAME = "limi2_sp";
    public static MyApplication instance;
	
	private SharePreferenceUtil mSpUtil;
	/**
	 * Defaults until initUser copies the stored values in; initUser can be called again later to
	 * refresh them.
	 */
	public static String uid = "";
	public static String uType = "user";
	
	@Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        
        // initUser runs before mSpUtil is assigned below; getSpUtil creates the helper on demand,
        // so this order still works.
        initUser();
        getScreenWH();
        
        ExceptionHandler ex = ExceptionHandler.getInstance();
        ex.init(getApplicationContext());
        
        // 以SharePreference形式存储
		mSpUtil = new SharePreferenceUtil(this, SP_FILE_NAME);
		
		// 页面时长统计函数，默认为true, 若加上此参数且参数值设为false， 则将禁用页面时长统计功能。 
		MobclickAgent.openActivityDurationTrack(false);
		
		String cachePath = Constants.baseRoot + "/cache/Camera/";
		File fp = new File(cachePath);
		if (!fp.exists()) {
			fp.mkdirs();
		}
    }
    
    public void initUser() {
    	uid = getSpUtil().getUserId();
    	uType = getSpUtil().getUserType();
    }
	
    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }
    
    private void getScreenWH() {
    	DisplayMetrics dm = getResources().getDisplayMetrics();
    	// Width is always the smaller side, so a 1920×1080 landscape display records width 1080
    	// and height 1920. The ratio is the smaller of the two sides each divided by
    	// defaultScreenWidth.
    	if (dm.widthPixels < dm.heightPixels) {
    		AppInfo.screenWidth = dm.widthPixels;
    		AppInfo.screenHeight = dm.heightPixels;
    	} else {
    		AppInfo.screenHeight = dm.widthPixels;
    		AppInfo.screenWidth = dm.heightPixels;
    	}
    	AppInfo.density = dm.density;
    	float r1 = AppInfo.screenWidth / AppInfo.defaultScreenWidth;
    	float r2 = AppInfo.screenHeight / AppInfo.defaultScreenWidth;
    	AppInfo.ratio = Math.min(r1, r2);
		System.out.println("width : " + AppInfo.screenWidth + "  height : " + AppInfo.screenHeight);
    }
    
    /**
     * Gets the default {@link SharePreferenceUtil} for getting sp.
     */
    public synchronized SharePreferenceUtil getSpUtil() {
        if (mSpUtil == null) {
            mSpUtil = new SharePreferenceUtil(this, SP_FILE_NAME);
        }
        return mSpUtil;
    }
}
