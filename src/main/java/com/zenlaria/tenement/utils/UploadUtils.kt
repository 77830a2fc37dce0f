/*
 * Downloads the update APK from the file URL held in TransmitDataUtils' uploadBean and reports
 * progress to the given callback. installApk then installs an APK from a local path, using the
 * current top activity.
 */
package com.zenlaria.tenement.utils

import android.content.Context
import com.brasaria.frame.AppManager
import com.zenlaria.tenement.utils.data.TransmitDataUtils
import com.maning.updatelibrary.InstallUtils

object UploadUtils {
    fun uploadStart(context: Context, callback: InstallUtils.DownloadCallBack) {
        InstallUtils.with(context)
                //下载链接
                .setApkUrl(TransmitDataUtils.getInstance().uploadBean.file)
                //下载监听
                .setCallBack(callback)
                //开始下载
                .startDownload()
    }

    fun installApk(path: String, callback: InstallUtils.InstallCallBack) {
        InstallUtils.installAPK(AppManager.getInstance().topActivity, path, callback)
    }
}
