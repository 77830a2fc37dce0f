/*
 * Builds directory path strings under one fixed app folder. The root is external storage when it
 * is mounted, and the internal data directory otherwise. Every returned path ends with a
 * separator. Nothing here creates the directories.
 */
package com.brasaria.frame.utils;

import android.os.Environment;

import java.io.File;

public class FileManager {
    /** SDCard里面的文件夹的名字*/
    private static final String SDCARD_FOLDER_NAME="tenement";
    /** 压缩缓存文件存储路径*/
    public static String getCompressFilePath(){
        // For example, with external storage at /sdcard this gives
        // /sdcard/tenement/compress_cache/.
        return getRootFilePath()+SDCARD_FOLDER_NAME+ File.separator+"compress_cache" +File.separator;
    }
    /** Crash 的LOG日志保存路径*/
    public static String getCrashLogFilePath(){
        return getRootFilePath()+SDCARD_FOLDER_NAME+ File.separator+"crash_log" +File.separator;
    }
    /** 拍照存储路径*/
    public static String getTakePhotoPath(){
        return getRootFilePath()+SDCARD_FOLDER_NAME+ File.separator+"pic" +File.separator;


    }

    private static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static String getRootFilePath() {
        if (hasSDCard()) {
            // The trailing slash lets callers append the folder name directly.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else {
            // The fallback root is <data dir>/data/, used whenever external storage is not
            // mounted.
            return Environment.getDataDirectory().getAbsolutePath() + "/data/";
        }
    }

    /**
     * 获取系统相机存储路径，无SD卡时返回null
     */
    public static String getDCIMPath() {
        if (hasSDCard()) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } else {
            return null;
        }
    }

}
