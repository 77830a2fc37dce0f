/*
 * Provides the shared base for the app's activities. It handles network results, session expiry,
 * permission-gated actions, the photo picker and a transparent status bar. onCreate registers the
 * activity on the EventBus and creates the presenter, which reports back through the ResultView
 * callbacks. A failure carrying the login-expired message runs tokenError, which clears the
 * session and opens LoginAty. The permission helpers each use their own request code, and
 * onPermissionsGranted routes each code to startSelect, getMobile or downloadFile, which
 * subclasses override.
 */
package com.zenlaria.tenement.ui.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.brasaria.frame.base.BaseActivity
import com.brasaria.frame.base.RetrofitResultBean
import com.brasaria.frame.utils.config.Config
import com.zenlaria.tenement.bean.event.AllThingsEvent
import com.zenlaria.tenement.bean.login.LoginErrorBean
import com.zenlaria.tenement.http.ResultView
import com.zenlaria.tenement.http.presenter.CommonInterfacePst
import com.zenlaria.tenement.ui.aty.login.LoginAty
import com.zenlaria.tenement.ui.dialog.CallPhoneDialog
import com.zenlaria.tenement.utils.DataUtils
import com.zenlaria.tenement.utils.ThirdLogoutUtils
import com.zenlaria.tenement.utils.retrofit.BaseBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseAty : BaseActivity(), ResultView, EasyPermissions.PermissionCallbacks {
    protected var callDialog : CallPhoneDialog? = null
    /**
     * Set to wall-clock milliseconds in onCreate, so it marks when the screen was created.
     * durationEnd is never set here, and subclasses fill it in before calling
     * onDestroyHomeModulestatistics.
     */
    protected var durationStart: Long = 0
    protected var durationEnd: Long = 0
    private lateinit var commonInterfacePst: CommonInterfacePst
    /**
     * Media already chosen, passed to the picker as its preselection so earlier picks stay ticked
     * when it reopens.
     */
    protected var selectList: ArrayList<LocalMedia> = ArrayList<LocalMedia>() //单选或多选
    /**
     * Upper bound passed to the picker, so a subclass must change it before getPermissions runs.
     */
    protected var maxSelectNum = 9
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, and needed so allThingsEvent receives posted
        // AllThingsEvent objects.
        EventBus.getDefault().register(this)
        // The presenter gets this activity as its ResultView, so its responses arrive in
        // onResultSuccess, onResultFailed and onError below.
        commonInterfacePst = CommonInterfacePst(this)
        durationStart = System.currentTimeMillis()
    }

    /**
     * Sends loginType 1 to LoginAty, while BaseFgt sends 0 when a main tab's session expires.
     */
    private fun toLogin() {
        resetBundle()
        bundle!!.putInt("loginType", 1)
        startActivity(LoginAty::class.java, bundle)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any progress indicator still shown by a request that has not answered yet.
        hideProgress()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reports how long a module was shown, only when a module name is given. The project id falls
     * back to 0 when none is stored, so a stored "12" sends 12 and an empty one sends 0. Unlike
     * BaseFgt, this version does not check Config.isLogin first.
     */
    fun onDestroyHomeModulestatistics(homeMolestations: String, durationStart: Long, durationEnd: Long) {

        if (!homeMolestations.isNullOrEmpty()) {
            var projectId = 0
            if (!Config.getProjectId2().isNullOrEmpty()) {
                projectId = Config.getProjectId2().toInt()
            }
            val uid = application.userInfo?.get("uid")
            if (uid != null) {
                commonInterfacePst.homeModulestatistics(homeMolestations, durationStart, durationEnd, projectId, uid)
            }
        }

    }

    /**
     * Reuses the shared bundle but empties it, so extras from an earlier navigation are not
     * carried into the next startActivity.
     */
    fun resetBundle() {
        if (bundle == null) {
            bundle = Bundle()
        } else {
            bundle!!.clear()
        }
    }

    override fun onError(url: String?, o: RetrofitResultBean<*>?) {
        super.onError(url, o)
        // Session expiry is recognised only by code 500 together with this exact message text, so
        // other 500 errors are passed through without logging out.
        if ( o!!.code == 500 &&  o.message == "登录过期，请重新登录!"){
            tokenError()
        }
    }

    override fun onResultSuccess(url: String, json: String) {
        hideProgress()
    }

    /**
     * Both known error types show their message. Any other object only hides the progress
     * indicator and shows nothing.
     */
    override fun onResultFailed(url: String, obj: Any) {
        hideProgress()
        if (obj is BaseBean) {
            showErrorTips(obj.message)
            if ( obj.code == 500 &&  obj.message == "登录过期，请重新登录!"){
                tokenError()
            }
        } else if (obj is LoginErrorBean) {
            showErrorTips(obj.message)
            if ( obj.code == 500 &&  obj.message == "登录过期，请重新登录!"){
                tokenError()
            }
        }
    }

    /**
     * The order matters: first mark the user logged out, then clear the user-info map in place and
     * store it back, then end third-party logins, and only then open the login screen.
     */
    private fun tokenError() {
        //token 失效
        Config.setLoginState(false)
        val userInfo = application.userInfo
        userInfo!!.clear()
        application.userInfo = userInfo
        //退出三方登录
        ThirdLogoutUtils.thirdLogout()
        toLogin()
    }

    /**
     * Does nothing by default; subclasses override it to react to app-wide events on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun allThingsEvent(allThingsEvent: AllThingsEvent) {

    }

    /**
     * 相册
     */
    fun getPermissions() {
        // When any permission is missing, this asks for all of them under request code 1 and
        // returns; once they are granted, the picker opens through onPermissionsGranted.
        val perms = DataUtils.perms
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            val needPerms = DataUtils.perms
            EasyPermissions.requestPermissions(this, "App需要获取权限", 1, *needPerms)
            return
        }
       startSelect()
    }

    /**
     * Opens a multi-select image picker allowing 1 to maxSelectNum images, preselecting
     * selectList. The result comes back in onActivityResult with request code 188, which
     * subclasses must handle.
     */
    private fun startSelect(){
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮

                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效

                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填

                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(120, 120)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片，默认不显示
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                 .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .videoQuality(1)// 视频录制质量 0 or 1
                .videoMaxSecond(25)//显示多少秒以内的视频or音频也可适用
                .videoMinSecond(1)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(10)//录制视频秒数 默认60s int
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code

    }

    /**
     * 打电话
     */
    fun getCallPermissions() {
        // Same pattern as the picker, using request code 2; getMobile runs only once the call
        // permissions are held.
        if (!EasyPermissions.hasPermissions(context as Context, *DataUtils.callPhone)) {
            val needPerms = DataUtils.callPhone
            EasyPermissions.requestPermissions(this, "App需要获取权限", DataUtils.REQUEST_CALL_PERMISSIONS, *needPerms)
            return
        }
        getMobile()
    }
    /**
     * Hook for placing a call; it does nothing unless a subclass overrides it.
     */
    open fun getMobile(){

    }
    /**
     * 下载文件
     */
    fun getFilePermissions() {
        // Request code 4 guards file reading and writing before downloadFile runs.
        if (!EasyPermissions.hasPermissions(this, *DataUtils.readFile)) {
            val needPerms = DataUtils.readFile
            EasyPermissions.requestPermissions(this, "下载文件需要读写内存卡权限", DataUtils.REQUEST_FILE, *needPerms)
            return
        }
        downloadFile()
    }
    /**
     * Hook for the download itself; it does nothing unless overridden.
     */
    open fun downloadFile(){

    }
    /**
     * Each request code maps to the action whose permissions it asked for. An unknown code does
     * nothing.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

        if (DataUtils.REQUEST_CALL_PERMISSIONS == requestCode) {
            if (EasyPermissions.hasPermissions(this, *DataUtils.callPhone)) getMobile()
            return
        } else if (1 == requestCode) {
            //有权限了
            if (EasyPermissions.hasPermissions(this, *DataUtils.perms)) startSelect()
            return
        } else if (DataUtils.REQUEST_FILE == requestCode) {
            if (EasyPermissions.hasPermissions(this, *DataUtils.readFile)) downloadFile()
        }

    }

    /**
     * Denial is ignored, so the requested action simply never runs and the user gets no message.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {


    }

     override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
    fun mToast(text:String){
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show()
    }
    fun formatDouble(d: Double): String {
        // Rounds to two decimals using the default locale, so 3.456 gives "3.46", and some locales
        // use a comma separator.
        return String.format("%.2f", d)
    }

    /**
     * On Lollipop and later, this makes the status bar transparent and lays the content out
     * underneath it.
     */
    protected fun transparentStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Draw over status bar
            // Make sure the contents of the activity modify the padding of the top, so the contents not top in the status bar
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Set the status bar color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            // Turning off fitsSystemWindows on the content's first child stops it padding itself
            // below the status bar, so the layout really extends under the bar. If there is no
            // child yet, this step is skipped.
            val mContentView = window.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
            val mChildView = mContentView.getChildAt(0)
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false)
                ViewCompat.requestApplyInsets(mChildView)
            }
        } else {
            // Below Lollipop the status bar colour can't be set, so the translucent flag is the
            // only option.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
