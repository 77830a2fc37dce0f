/*
 * Wraps the access-control requests: opening a door, fetching a QR code, registering a visitor,
 * checking and uploading face data, listing, editing and deleting faces, and fetching visit times.
 * Token-based calls read the token from Config per request. faceUpdata, faceEdit and faceDelete
 * take caller-built bodies and add no token here. Every call except opening shows progress before
 * sending. Results go to resultView through AllCallback, except visiTime and ficeList, which use
 * AppNetCallback on baseView.
 */
package com.zenlaria.tenement.http.presenter

import com.brasaria.frame.utils.config.Config
import com.brasaria.frame.utils.retrofit.callback.AppNetCallback
import com.zenlaria.tenement.bean.request.FaceDelete
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.service.EntranceGuardService
import com.zenlaria.tenement.utils.retrofit.AllCallback
import com.zenlaria.tenement.utils.retrofit.ResultPresenter
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * desc   :门禁管理
 */
class EntranceGuardPst(resultView: ResultView):ResultPresenter(resultView){
     private val entranceGuardService=getService(EntranceGuardService::class.java)

    /**
     * 开门
     */
    fun opening(room_id:Int,type:Int){
        // No progress indicator is shown for opening, unlike every other call in this class.
        entranceGuardService.opening(Config.getToken(),room_id,type)
                .compose(compose()).subscribe(AllCallback(resultView))
    }

    /**
     * 二维码
     */
    fun qrCode(room_id:Int,type:Int){
        resultView.showProgress()
        entranceGuardService.qrCode(Config.getToken(),room_id,type)
                .compose(compose()).subscribe(AllCallback(resultView))
    }

    /**
     * 访客
     */
    fun visitor(room_id:String,visit_time:String,visit_purpose:String){
        resultView.showProgress()
        entranceGuardService.visitor(Config.getToken(),room_id,visit_time,visit_purpose)
                .compose(compose()).subscribe(AllCallback(resultView))
    }

    /**
     * 判断是否需要上传人脸
     */
    fun userFace(){
        resultView.showProgress()
        entranceGuardService.userFace(Config.getToken()).compose(compose())
                .subscribe(AllCallback(resultView))
    }

    /**
     * 人脸上传
     */
    fun faceUpdata(uid:RequestBody,file: MultipartBody.Part){
        // This is the only call that passes a progress message. The caller must already have
        // wrapped uid and the image as multipart parts.
        resultView.showProgress("人脸上传中...")
        entranceGuardService.faceUpload(uid,file).compose(compose())
                .subscribe(AllCallback(resultView))
    }

    fun visiTime(){
        // No token or project id is sent with this request.
        baseView.showProgress()
        entranceGuardService.visiTime().compose(compose()).subscribe(AppNetCallback(baseView))
    }

    fun ficeList(){
        baseView.showProgress()
        entranceGuardService.faceList(Config.getToken()).compose(compose()).subscribe(AppNetCallback(baseView))
    }

    fun faceEdit(uid:RequestBody,file:MultipartBody.Part, mobile: RequestBody, username: RequestBody, id:RequestBody){
        resultView.showProgress()
        entranceGuardService.faceEdit(uid,file,mobile,username,id)
                .compose(compose()).subscribe(AllCallback(resultView))
    }

    /**
     * The FaceDelete object is passed to the service unchanged as its only argument.
     */
    fun faceDelete(faceDelete: FaceDelete){
        resultView.showProgress()
        entranceGuardService.faceDelete(faceDelete).compose(compose()).subscribe(AllCallback(resultView))
    }
}
