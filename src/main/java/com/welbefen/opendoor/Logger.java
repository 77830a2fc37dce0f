/*
 * Gates each Android Log call on one global level, so a message prints only when debugLevel
 * reaches its threshold. The thresholds run from 6 for verbose down to 1 for warnAlways.
 */
package com.welbefen.opendoor;

import android.util.Log;

/**
 * 控制日志输出
 */
public class Logger {
	/**
	 * 6 lets every method print; 0 or below silences all of them.
	 */
	static int debugLevel = 6;

	public static void verbose(String TAG,String msg){
		if(Logger.debugLevel >= 6){
			Log.v(TAG, msg);
		}
	}
	
	public static void debug(String TAG,String msg){
		if(Logger.debugLevel >= 5){
			Log.d(TAG, msg);
		}
	}
	public static void info(String TAG,String msg){
		if(Logger.debugLevel >= 4){
			Log.i(TAG, msg);
		}
	}
	public static void warn(String TAG,String msg){
		if(Logger.debugLevel >= 3){
			Log.w(TAG, msg);
		}
	}
	public static void error(String TAG,String msg){
		if(Logger.debugLevel >= 2){
			Log.e(TAG, msg);
		}
	}
	
	public static void warnAlways(String TAG,String msg){
		if(Logger.debugLevel >= 1){
			Log.w(TAG, msg);
		}
	}

	public static void d(String TAG,String msg){debug(TAG, msg);}
	public static void i(String TAG,String msg){info(TAG, msg);}
	public static void w(String TAG,String msg){warn(TAG, msg);}
	public static void e(String TAG,String msg){error(TAG, msg);}

	public static int getDebugLevel() {
		return debugLevel;
	}

	public static void setDebugLevel(int level) {
		Logger.debugLevel = level;
	}	

}
